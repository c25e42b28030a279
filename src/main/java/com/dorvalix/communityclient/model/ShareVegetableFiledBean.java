package com.dorvalix.communityclient.model;

/**
 * A shared vegetable field: its titles, banner image, HTML body and the link of its page.
 */
public class ShareVegetableFiledBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String title;
        private String stitle;
        private String banner;
        private String content;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getStitle() {
            return stitle;
        }

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }
}
