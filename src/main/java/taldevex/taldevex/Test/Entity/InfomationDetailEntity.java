/*
 * Response shape for an information detail request, read through getters only: one entity with the
 * article's id, title, publish time and image URL, a wrapped subject name and a content string.
 */
package taldevex.taldevex.Test.Entity;

public class InfomationDetailEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ArticleBean article;
        /**
         * A wrapper object, so the name itself is getSubjectName().getSubjectName(); either level
         * may be null.
         */
        private SubjectNameBean subjectName;
        private String content;

        public ArticleBean getArticle() {
            return article;
        }

        public SubjectNameBean getSubjectName() {
            return subjectName;
        }

        public String getContent() {
            return content;
        }

        public static class ArticleBean {

            private int articleId;
            private String title;
            /**
             * Kept as the raw string received; no date parsing happens here.
             */
            private String publishTime;
            private String imageUrl;

            public int getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }

        public static class SubjectNameBean {

            private String subjectName;

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
