/*
 * Models a paged article listing: a wrapper bean with page info, the current page's articles and a
 * list of child subject filters. The subject entries are the only mutable part: setSelect lets a
 * screen mark the chosen filter locally, while every other field is read-only.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class InformationEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<ArticleListBean> articleList;
        private List<SonSubjectListBean> sonSubjectList;

        public PageBean getPage() {
            return page;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<SonSubjectListBean> getSonSubjectList() {
            return sonSubjectList;
        }

        public static class PageBean {

            /**
             * Total page count; a caller on page n can compare against it before asking for n+1.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class ArticleListBean {

            private int articleId;
            private String title;
            private String imageUrl;
            /**
             * Kept as the raw string from the response; nothing here parses it into a date.
             */
            private String publishTime;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }
        }

        public static class SonSubjectListBean {

            private int subjectId;
            private int parentId;
            private String subjectName;
            /**
             * Defaults to false, so every filter starts unselected when the entry is created.
             */
            private boolean select;//筛选菜单是否选中

            public int getSubjectId() {
                return subjectId;
            }

            public int getParentId() {
                return parentId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            /**
             * Named getSelect rather than isSelect, so callers must use this exact name.
             */
            public boolean getSelect() {
                return select;
            }

            /**
             * The only setter in the file, so selection is state kept on the client after loading.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
