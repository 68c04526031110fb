/*
 * Builds a province, city and district tree from SAX events, reading every value from attributes.
 * startElement opens a fresh current object for each of the three tags, and endElement attaches it
 * to its current parent. This means the XML must nest district inside city inside province.
 * getProvinces returns the tree once parsing has finished.
 */
package com.zalrolix.vip.user.payment;

import java.util.ArrayList;
import java.util.List;

import com.zalrolix.vip.user.model.region.City;
import com.zalrolix.vip.user.model.region.District;
import com.zalrolix.vip.user.model.region.Province;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml文件解析器
 */
public class RegionXmlHandler extends DefaultHandler {

    /**
     * Complete only after the last province end tag.
     */
    private List<Province> provinces = new ArrayList<>();
    Province currentProvince = new Province();
    City currentCity = new City();
    District currentDistrict = new District();

    public List<Province> getProvinces(){

        return provinces;
    }

    @Override
    public void characters(char[] arg0, int arg1, int arg2) {

    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    @Override
    public void startDocument() {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("province")) {
            currentProvince = new Province();
            // Attributes are read by position, not by name: the first is the name and, for a
            // district, the second is the code, so <district a="D" b="12"/> gives name D and code
            // 12.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<City>());
        } else if (qName.equals("city")) {
            currentCity = new City();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<District>());
        } else if (qName.equals("district")) {
            currentDistrict = new District();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setCode(attributes.getValue(1));
        }
    }

}
