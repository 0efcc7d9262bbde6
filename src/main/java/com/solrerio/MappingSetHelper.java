package com.solrerio;

import com.misfit.frameworks.buttonservice.model.Mapping;
import com.portfolio.platform.model.link.FavoriteMappingSet;
import com.portfolio.platform.model.link.PusherConfiguration;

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

    /** Whether a mapping of the pusher has the action. */
    public static boolean containsAction(List<Mapping> mappings, PusherConfiguration.Pusher pusher, int action) {
        for (Mapping mapping : mappings) {
            if (mapping.getAction() == action && PusherConfiguration.getPusherByGesture(mapping.getGesture()) == pusher) {
                return true;
            }
        }
        return false;
    }
}
