/*
 * Use case that reads the tracked goal from GoalTrackingHelper's preferences and passes it to the
 * callback. It ignores the request values.
 */
package com.solrerio;

import com.solrerio.wearables.fsl.goaltracking.GoalTracking;

/**
 * Gets the goal the user tracks now; reports an error when there is none.
 */
public class GetActiveGoalUseCase extends UseCase<UseCase.RequestValues, GetActiveGoalUseCase.ResponseValues, UseCase.ErrorValue> {

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Null when no goal JSON is stored, for example after endCurrentGoal.
        GoalTracking goal = GoalTrackingHelper.getCurrentGoal();
        if (goal == null) {
            // The error carries no value, so the callback learns only that no goal is tracked.
            getUseCaseCallback().onError(null);
        } else {
            getUseCaseCallback().onSuccess(new ResponseValues(goal));
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private final GoalTracking goalTracking;

        public ResponseValues(GoalTracking goalTracking) {
            this.goalTracking = goalTracking;
        }

        public GoalTracking getGoalTracking() {
            return goalTracking;
        }
    }
}
