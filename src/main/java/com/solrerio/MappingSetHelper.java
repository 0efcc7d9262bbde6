package com.solrerio;

import com.misfit.frameworks.buttonservice.model.Mapping;
import com.portfolio.platform.model.link.FavoriteMappingSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads mapping sets for the watch.
 */
public final class MappingSetHelper {
    private MappingSetHelper() {
    }

    /** The set's mappings as they are sent to a watch. */
    public static List<Mapping> getMappings(FavoriteMappingSet set) {
        return new ArrayList<>(set.getMappingList());
    }

    public static boolean containsAction(List<Mapping> mappings, int action) {
        for (Mapping mapping : mappings) {
            if (mapping.getAction() == action) {
                return true;
            }
        }
        return false;
    }
}
