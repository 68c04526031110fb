/*
 * Orders AirportKV entries by first name: "@" comes before every other name, "#" after every other
 * name, and the rest follow String.compareTo.
 */
package com.zalrolix.vip.user.payment;

import com.zalrolix.vip.user.webservice.response.AirportKV;

import java.util.Comparator;

public class AirportComparator implements Comparator<AirportKV>{

    public int compareFirstNames(final AirportKV a, final AirportKV b) {

        if (a.getFirstName().equals(b.getFirstName()))
        {
            return 0;
        }
        // For example, "@" against "B" gives -1, "B" against "#" gives -1, and "#" against "@"
        // gives 1.
        if (a.getFirstName().equals("@")||b.getFirstName().equals("#"))
        {
            return -1;
        }
        else if (a.getFirstName().equals("#")||b.getFirstName().equals("@"))
        {
            return 1;
        }

        return a.getFirstName().compareTo(b.getFirstName());
    }


    @Override
    public int compare(AirportKV o1, AirportKV o2) {

        return compareFirstNames(o1, o2);
    }


}
