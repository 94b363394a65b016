package com.garrilix.common.bean.qcjb;

/**
 * The user's daily withdraw tasks, one per feature: each counts what is done today towards what it
 * needs, and whether its withdrawal is taken (zqrwtx: the video red packet, hbyrwtx: the red rain,
 * xjdrwtx: the nine-grid lottery, dtrwtx: the idiom quiz).
 */
public class DailyTaskResultBean {

    /** The tasks of today. */
    public static class Result {
        private Task zqrwtx;
        private Task hbyrwtx;
        private Task xjdrwtx;
        private Task dtrwtx;

        public Task getZqrwtx() {
            return zqrwtx;
        }

        public Task getHbyrwtx() {
            return hbyrwtx;
        }

        public Task getXjdrwtx() {
            return xjdrwtx;
        }

        public Task getDtrwtx() {
            return dtrwtx;
        }

        /** One task: done today, needed, and whether its withdrawal is taken. */
        public static class Task {
            private int finish_num;
            private int need_num;
            private boolean is_tx;

            public int getFinish_num() {
                return finish_num;
            }

            public int getNeed_num() {
                return need_num;
            }

            public boolean is_tx() {
                return is_tx;
            }
        }
    }
}
