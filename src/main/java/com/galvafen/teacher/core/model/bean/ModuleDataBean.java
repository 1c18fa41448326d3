/*
 * Holds a list of its own nested ModuleData entries under data, each with id, name, type,
 * category, usePid and mainPhoto strings. The nested ModuleData shares its simple name with the
 * top-level ModuleData in the same package. Code inside this file therefore resolves ModuleData to
 * the nested type, and other files must write ModuleDataBean.ModuleData to reach it.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class ModuleDataBean extends BaseBean {

    private List<ModuleData> data;

    public List<ModuleData> getData() {
        return data;
    }

    public void setData(List<ModuleData> data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the top-level ModuleData, so it cannot be passed where Java
     * serialization is required.
     */
    public static class ModuleData {

        private String id;
        private String name;
        private String type;
        private String category;
        private String usePid;
        private String mainPhoto;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getCategory() {
            return category;
        }

        public String getUsePid() {
            return usePid;
        }

        public String getMainPhoto() {
            return mainPhoto;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setUsePid(String usePid) {
            this.usePid = usePid;
        }

        public void setMainPhoto(String mainPhoto) {
            this.mainPhoto = mainPhoto;
        }
    }
}
