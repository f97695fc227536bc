/*
 * Maps a product type key to its Chinese display label; any other key, including null, yields
 * null.
 */
package taldevex.taldevex.Test.Utlis;

import android.text.TextUtils;

public class TestUtlis {
    public static String Selltype(String type) {
       if(TextUtils.equals(type,"examPackage")){
         return "考试套餐";
       }else if(TextUtils.equals(type,"passThrough")){
           return "闯关";
       }else if(TextUtils.equals(type,"practiceQuestion")){
           return "练习题库";
       }else if(TextUtils.equals(type,"examPaper")){
           return "试卷";
       }
        return null;
    }
}
