package com.solrerio;

import android.support.v4.util.Pair;

import com.portfolio.platform.model.FailedDownloadRequest;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class RequestListUtils {
    private RequestListUtils() {
    }

    /**
     * Merges day ranges that overlap or touch (one ends the day before the other starts) into one,
     * so each day is downloaded once. The result is ordered by start.
     */
    public static List<FailedDownloadRequest> mergeRequests(List<FailedDownloadRequest> requests) {
        List<FailedDownloadRequest> sorted = new ArrayList<>(requests);
        Collections.sort(sorted, new Comparator<FailedDownloadRequest>() {
            @Override
            public int compare(FailedDownloadRequest a, FailedDownloadRequest b) {
                return LocalDate.parse(a.getFrom()).compareTo(LocalDate.parse(b.getFrom()));
            }
        });
        List<FailedDownloadRequest> merged = new ArrayList<>();
        for (FailedDownloadRequest request : sorted) {
            FailedDownloadRequest last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && !LocalDate.parse(request.getFrom()).isAfter(LocalDate.parse(last.getTo()).plusDays(1))) {
                if (LocalDate.parse(request.getTo()).isAfter(LocalDate.parse(last.getTo()))) {
                    merged.set(merged.size() - 1, new FailedDownloadRequest(last.getFrom(), request.getTo()));
                }
            } else {
                merged.add(request);
            }
        }
        return merged;
    }

    /** A height in centimetres as whole feet and the inches left over (rounded to the inch). */
    public static Pair<Integer, Integer> toFeetAndInches(int heightCm) {
        int inches = Math.round(heightCm / 2.54f);
        return new Pair<>(inches / 12, inches % 12);
    }
}
