/*
 * Holds a response that pairs QR-code details with assistant contact details under data. Data
 * links the two nested records HelperMsg and QrCodeMsg; each is set and read on its own, so either
 * may be null while the other is present. Every value, including expiredTime, is a string with no
 * parsing or checks.
 */
package com.galvafen.teacher.core.model.bean;

/**
 * 二维码+助教信息
 */
public class AiClassroomQrBean extends BaseBean {

    /**
     * Null until setData runs, in which case neither nested record is reachable.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private HelperMsg helperMsg;
        private QrCodeMsg qrCodeMsg;

        public HelperMsg getHelperMsg() {
            return helperMsg;
        }

        public QrCodeMsg getQrCodeMsg() {
            return qrCodeMsg;
        }

        public void setHelperMsg(HelperMsg helperMsg) {
            this.helperMsg = helperMsg;
        }

        public void setQrCodeMsg(QrCodeMsg qrCodeMsg) {
            this.qrCodeMsg = qrCodeMsg;
        }

        public static class HelperMsg {
            private String assistantName;
            /**
             * Phone numbers are kept as free text, so their formatting and validity are left to
             * callers.
             */
            private String assistantPhone;
            private String serviceTel;

            public String getAssistantName() {
                return assistantName;
            }

            public String getAssistantPhone() {
                return assistantPhone;
            }

            public String getServiceTel() {
                return serviceTel;
            }

            public void setAssistantName(String assistantName) {
                this.assistantName = assistantName;
            }

            public void setAssistantPhone(String assistantPhone) {
                this.assistantPhone = assistantPhone;
            }

            public void setServiceTel(String serviceTel) {
                this.serviceTel = serviceTel;
            }
        }

        public static class QrCodeMsg {
            /**
             * The expiry time is a raw string; comparing it with the current time requires parsing
             * it first.
             */
            private String expiredTime;
            private String qrCodeKey;
            private String udid;

            public String getExpiredTime() {
                return expiredTime;
            }

            public String getQrCodeKey() {
                return qrCodeKey;
            }

            public String getUdid() {
                return udid;
            }

            public void setExpiredTime(String expiredTime) {
                this.expiredTime = expiredTime;
            }

            public void setQrCodeKey(String qrCodeKey) {
                this.qrCodeKey = qrCodeKey;
            }

            public void setUdid(String udid) {
                this.udid = udid;
            }
        }
    }
}
