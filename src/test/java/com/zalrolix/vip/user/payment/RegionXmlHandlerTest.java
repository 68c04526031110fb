/*
 * Parses the app's bundled region asset with the JDK's SAX parser and RegionXmlHandler, then
 * checks the province, city and district tree the handler builds. The asset is opened by a path
 * relative to the working directory, so the test must run from the module directory.
 */
package com.zalrolix.vip.user.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalrolix.vip.user.model.region.City;
import com.zalrolix.vip.user.model.region.Province;

import java.io.File;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class RegionXmlHandlerTest {

    @Test
    public void parsesProvincesCitiesAndDistrictsOfTheAsset() throws Exception {
        RegionXmlHandler handler = new RegionXmlHandler();
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new File("src/main/assets/province_data_new.xml"), handler);

        List<Province> provinces = handler.getProvinces();
        assertEquals("北京市", provinces.get(0).getName());
        // Provinces keep document order, so index 2 is the third province in the asset.
        Province guangdong = provinces.get(2);
        assertEquals(2, guangdong.getCityList().size());
        City shenzhen = guangdong.getCityList().get(1);
        assertEquals("深圳市", shenzhen.getName());
        assertEquals("福田区", shenzhen.getDistrictList().get(0).getName());
        assertEquals("518000", shenzhen.getDistrictList().get(0).getCode());
        // Every province must have at least one city, and its first city at least one district.
        for (Province p : provinces) {
            assertFalse(p.getCityList().isEmpty());
            assertFalse(p.getCityList().get(0).getDistrictList().isEmpty());
        }
    }
}
