/*
 * Models one page of a paper list: a page count, the papers, a bargain count, sub-subject filters,
 * sell-type options and paper types, wrapped with a success flag and a message. Every field is
 * read-only except each sub-subject's select flag, which the caller toggles. Every list and nested
 * object defaults to null.
 */
package taldevex.taldevex.Test.Entity;

import java.util.List;

public class TestListFragmentEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<PaperListBean> paperList;
        private QueryPaperBean queryPaper;
        private List<SonSubjectListBean> sonSubjectList;
        /**
         * Each inner list is a group of strings; no length or meaning is enforced here, and an
         * inner list can be empty.
         */
        private List<List<String>> sellTypeList;
        private List<PaperTypeListBean> paperTypeList;

        public PageBean getPage() {
            return page;
        }

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        public QueryPaperBean getQueryPaper() {
            return queryPaper;
        }

        public List<SonSubjectListBean> getSonSubjectList() {
            return sonSubjectList;
        }

        public List<List<String>> getSellTypeList() {
            return sellTypeList;
        }

        public List<PaperTypeListBean> getPaperTypeList() {
            return paperTypeList;
        }

        public static class PageBean {

            /**
             * Stays 0 when unfilled, the same value an empty result would give.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * Carries both joinFrequency and joinNum as separate counts; nothing here relates them.
         */
        public static class PaperListBean {

            private int id;
            private String name;
            private String sellType;
            private int joinFrequency;
            private int joinNum;
            private int qstCount;
            /**
             * A double price, so exact decimal amounts carry binary rounding.
             */
            private double sellingPrice;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public int getQstCount() {
                return qstCount;
            }

            public double getSellingPrice() {
                return sellingPrice;
            }
        }

        /**
         * Holds only bargainCount. It is unrelated to TestDetailsEntity's nested QueryPaperBean,
         * even though the simple name is the same.
         */
        public static class QueryPaperBean {

            private int bargainCount;

            public int getBargainCount() {
                return bargainCount;
            }
        }

        public static class SonSubjectListBean {

            private int subjectId;
            private String subjectName;
            /**
             * The getter is named getSelect, not isSelect. The caller sets the flag, so it starts
             * false on every loaded item.
             */
            private boolean select;//筛选菜单是否选中

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Pairs a paper-type id with its title; neither value is checked.
         */
        public static class PaperTypeListBean {

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
