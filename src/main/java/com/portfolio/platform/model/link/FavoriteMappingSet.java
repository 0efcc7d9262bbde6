/*
 * Holds one device's button mappings, with the id it is stored under, its type and the device
 * family derived from the serial. The checksum is the mapping list turned into a string, and it is
 * only refreshed by notifyMappingListChanged. The constructor calls it, but setMappingList does
 * not. A caller that changes the list must therefore call notifyMappingListChanged before
 * isSameMappingList compares two sets.
 */
package com.portfolio.platform.model.link;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.portfolio.platform.helper.DeviceHelper;

import java.util.List;

/**
 * A device's set of button mappings. The checksum stands for the mapping list as it was when
 * notifyMappingListChanged last ran; two sets with the same checksum map the buttons alike.
 */
public class FavoriteMappingSet {

    public enum MappingSetType {
        DEFAULT,
        USER_SAVED,
        USER_NOT_SAVED
    }

    private String id;
    /**
     * Starts as "" and is only changed through setObjectId.
     */
    private String objectId = "";
    private final String deviceId;
    private final MFDeviceFamily deviceFamily;
    private MappingSetType type;
    private List<Mapping> mappingList;
    private String checksum;

    public FavoriteMappingSet(String id, String deviceId, MappingSetType type, List<Mapping> mappingList) {
        this.id = id;
        this.deviceId = deviceId;
        // Worked out once from the serial; deviceId is final, so the family cannot go stale.
        this.deviceFamily = DeviceHelper.getDeviceFamily(deviceId);
        this.type = type;
        this.mappingList = mappingList;
        // Sets the first checksum; without it isSameMappingList would fail on a null checksum.
        notifyMappingListChanged();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public MFDeviceFamily getDeviceFamily() {
        return deviceFamily;
    }

    public MappingSetType getType() {
        return type;
    }

    public void setType(MappingSetType type) {
        this.type = type;
    }

    public List<Mapping> getMappingList() {
        return mappingList;
    }

    public void setMappingList(List<Mapping> mappingList) {
        // Does not refresh the checksum; call notifyMappingListChanged afterwards.
        this.mappingList = mappingList;
    }

    public void notifyMappingListChanged() {
        // Depends on Mapping's toString and on list order. The same mappings in another order give
        // a different checksum, and a null list gives "null".
        checksum = String.valueOf(mappingList);
    }

    public boolean isSameMappingList(FavoriteMappingSet other) {
        // Compares the stored strings, not the current lists.
        return checksum.equals(other.checksum);
    }
}
