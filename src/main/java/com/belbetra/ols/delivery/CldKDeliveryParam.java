/*
 * Holds the data for a monitor-authorization request and converts a chosen authorization period
 * into seconds. CldMonitorAuth is a plain get/set record. CldAuthTimeOut lists the periods a
 * caller can pick from, and its static valueOf turns one of them into a duration.
 */
package com.belbetra.ols.delivery;

public class CldKDeliveryParam {

    public static class CldMonitorAuth {
        private String id;
        private String mobile;
        private String mark;
        private long timeOut;
        private long authTime;
        
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        
        public String getMobile() {
            return mobile;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public String getMark() {
            return mark;
        }
        public void setMark(String mark) {
            this.mark = mark;
        }
        public long getTimeOut() {
            return timeOut;
        }
        public void setTimeOut(long timeOut) {
            this.timeOut = timeOut;
        }
        public long getAuthTime() {
            return authTime;
        }
        public void setAuthTime(long authTime) {
            this.authTime = authTime;
        }
    }
    
    public enum CldAuthTimeOut {
        oneday,
        threeday,
        sevenday,
        permanent;
        
        
        // Duration in seconds; "permanent" is treated as 20 years.
        public static long valueOf(CldAuthTimeOut timeOut) {
            switch (timeOut) {
            case oneday:
                // One day is 86,400 seconds. The other cases multiply this by their day count, so
                // threeday gives 259,200.
                return 24*60*60L;
            case threeday:
                return 3*24*60*60L;
            case sevenday:
                return 7*24*60*60L;
            case permanent:
                // 630,720,000 seconds, with leap days ignored.
                return 20*365*24*60*60L;
            }
            
            // Java does not treat an enum switch as exhaustive, so this return is needed. It is
            // reached only if the enum gains a constant that has no case. A null argument throws
            // at the switch before reaching it.
            return 20*365*24*60*60L;
        }
    
    }
}
