// Stands in for the BaiJiaYun live core's constants (com.baijiahulian.livecore.context): the user
// types and the deploy type the app names.
package com.baijiahulian.livecore.context;

public class LPConstants {
    public enum LPUserType {
        Student, Teacher
    }

    public enum LPDeployType {
        Product
    }
}
