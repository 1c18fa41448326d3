/*
 * A response holder whose data part carries two strings, an app key and a scene, which are read
 * through getters once the outer bean is filled.
 */
package com.galvafen.teacher.core.model.bean;

public class AliYunConfigParam extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A nested type for the data field; it is static, so it can be created without an instance of
     * the outer class.
     */
    public static class Data {

        private String aliYunAppKey;
        private String aliYunScene;

        public String getAliYunAppKey() {
            return aliYunAppKey;
        }

        public String getAliYunScene() {
            return aliYunScene;
        }

        public void setAliYunAppKey(String aliYunAppKey) {
            this.aliYunAppKey = aliYunAppKey;
        }

        public void setAliYunScene(String aliYunScene) {
            this.aliYunScene = aliYunScene;
        }
    }
}
