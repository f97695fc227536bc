/*
 * Read-only two-level tree: entity lists chapters, each with a name and its lessons, whose type
 * and video fields are all plain text. Nothing here assigns the fields, so unset lists are null
 * and must be checked before iterating.
 */
package taldevex.taldevex.Entity;

import java.util.List;

/**
 * 课程目录：章节，每章的课时
 */
public class CourseDirectoryEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String name;
        private List<KpointListBean> kpointList;

        public String getName() {
            return name;
        }

        public List<KpointListBean> getKpointList() {
            return kpointList;
        }

        public static class KpointListBean {

            private int kpointId;
            private String name;
            /**
             * false when unset, so a lesson without the flag reads as not free.
             */
            private boolean free;
            /**
             * Not checked against any fixed set of values here.
             */
            private String fileType;
            private String videoType;
            private String videoUrl;
            /**
             * vid, token and partnerId are kept as text alongside videoUrl; nothing here decides
             * which of them a lesson uses.
             */
            private String vid;
            private String token;
            private String partnerId;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public boolean isFree() {
                return free;
            }

            public String getFileType() {
                return fileType;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVid() {
                return vid;
            }

            public String getToken() {
                return token;
            }

            public String getPartnerId() {
                return partnerId;
            }
        }
    }
}
