/*
 * Wraps, under data, a reward-point count, its message and a flag for whether the points were
 * added; the flag and count are set independently.
 */
package com.galvafen.teacher.core.model.bean;

public class ArrangeSuccessBean extends BaseBean {

    private ArrangeSuccessData data;

    public ArrangeSuccessData getData() {
        return data;
    }

    public void setData(ArrangeSuccessData data) {
        this.data = data;
    }

    public static class ArrangeSuccessData {
        /**
         * Defaults to 0 when unset, so a zero here does not show whether any points were
         * attempted.
         */
        private int rewardPoints;
        private String rewardPointsMsg;
        /**
         * Defaults to false and is set separately from rewardPoints, so a non-zero count can sit
         * beside a false flag.
         */
        private boolean rewardPointsAddSuccess;

        public int getRewardPoints() {
            return rewardPoints;
        }

        public String getRewardPointsMsg() {
            return rewardPointsMsg;
        }

        public boolean isRewardPointsAddSuccess() {
            return rewardPointsAddSuccess;
        }

        public void setRewardPoints(int rewardPoints) {
            this.rewardPoints = rewardPoints;
        }

        public void setRewardPointsAddSuccess(boolean rewardPointsAddSuccess) {
            this.rewardPointsAddSuccess = rewardPointsAddSuccess;
        }

        public void setRewardPointsMsg(String rewardPointsMsg) {
            this.rewardPointsMsg = rewardPointsMsg;
        }
    }
}
