/*
 * Carries a list of label groups. Each group has a name, a param string and a list of dictionary
 * entries, and each entry has an id, a name and a select flag. The nesting runs DubbingLabelBean
 * to DubbingLabelData to DictListBean, and none of these types computes anything. Every getter
 * returns the stored reference, so a change made to a returned list also shows through the bean.
 */
package com.galvafen.teacher.core.model.bean;

import java.util.List;

public class DubbingLabelBean extends BaseBean {

    /**
     * Null until setData is called, so callers that iterate it must check for null first.
     */
    private List<DubbingLabelData> data;

    public List<DubbingLabelData> getData() {
        return data;
    }

    public void setData(List<DubbingLabelData> data) {
        this.data = data;
    }

    public static class DubbingLabelData {

        private String labelName;
        private String param;
        private List<DictListBean> dictList;

        public String getLabelName() {
            return labelName;
        }

        public String getParam() {
            return param;
        }

        public List<DictListBean> getDictList() {
            return dictList;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setDictList(List<DictListBean> dictList) {
            this.dictList = dictList;
        }

        public static class DictListBean {

            private String id;
            private String name;
            /**
             * Starts false, as any unset boolean field does. Calling setSelect changes only this
             * entry, not its siblings in the same dictList.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
