/*
 * Read-only page of course comments: entity holds the comment list and a page record whose
 * totalPageSize gives the number of pages.
 */
package taldevex.taldevex.Entity;

import java.util.List;

public class CourseCommentsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<CommentListBean> commentList;
        private PageBean page;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class CommentListBean {

            /**
             * userName and picImg may be null on any comment; picImg holds an image reference as
             * text.
             */
            private String userName;
            private String picImg;
            private String content;
            /**
             * Times arrive as text and are not parsed here.
             */
            private String addTime;

            public String getUserName() {
                return userName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }

        public static class PageBean {

            /**
             * 0 when unset, and getPage itself returns null when no page record exists.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }
    }
}
