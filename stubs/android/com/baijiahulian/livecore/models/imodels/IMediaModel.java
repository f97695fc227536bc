// Stands in for the BaiJiaYun live core's media model (com.baijiahulian.livecore.models.imodels):
// a stream and the user who sends it.
package com.baijiahulian.livecore.models.imodels;

public interface IMediaModel {
    IUserModel getUser();
}
