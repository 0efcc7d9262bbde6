/*
 * Checks that a GearBrand survives a trip through a Parcel, that getSelf reads the "self" link,
 * and that Gson fills the fields from their snake_case JSON names. throughParcel writes the brand,
 * rewinds the parcel and builds a new object from CREATOR, so each assertion compares a fresh copy
 * with the original.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GearBrandTest {
    private static GearBrand throughParcel(GearBrand brand) {
        Parcel parcel = Parcel.obtain();
        try {
            brand.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data, so without this rewind CREATOR
            // would read past everything written.
            parcel.setDataPosition(0);
            return GearBrand.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to the pool in finally, so it is recycled even when reading
            // throws.
            parcel.recycle();
        }
    }

    @Test
    public void parcelKeepsLinksAndFieldsAndANullPopularFlag() {
        GearBrand brand = new GearBrand();
        brand.links.put("self", new ResourceLink("7", "/v7/gear_brand/7/"));
        brand.links.put("gear_type", new ResourceLink("2", "/v7/gear_type/2/"));
        brand.gearTypeId = "2";
        // A boxed false is set here so the copy can be told apart from the null case checked at
        // the end of the test.
        brand.popular = false;
        brand.brand = "Acme";

        GearBrand copy = throughParcel(brand);

        assertEquals("/v7/gear_type/2/", copy.getLink("gear_type").getHref());
        // The "self" link comes back as a ResourceItem whose id and href are the link's two
        // values, "7" and its path.
        ResourceItem<?> self = (ResourceItem<?>) copy.getSelf();
        assertEquals("7", self.id);
        assertEquals("/v7/gear_brand/7/", self.href);
        assertEquals("2", copy.gearTypeId);
        assertEquals(Boolean.FALSE, copy.popular);
        assertEquals("Acme", copy.brand);

        // A null popular flag must come back as null, not as false.
        brand.popular = null;
        assertNull(throughParcel(brand).popular);
    }

    @Test
    public void getSelfIsNullWithoutASelfLink() {
        GearBrand brand = new GearBrand();
        brand.links.put("gear_type", new ResourceLink("2", "/v7/gear_type/2/"));
        // Only a gear_type link is present, so getSelf has no self link to read.
        assertNull(brand.getSelf());
    }

    @Test
    public void gsonReadsTheJsonNames() {
        // gear_type_id has to land in gearTypeId, so the field must carry that JSON name.
        GearBrand brand = new Gson().fromJson(
                "{\"gear_type_id\":\"3\",\"popular\":true,\"brand\":\"Acme\"}", GearBrand.class);
        assertEquals("3", brand.gearTypeId);
        assertTrue(brand.popular);
        assertEquals("Acme", brand.brand);
    }
}
