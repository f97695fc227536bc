// Stands in for the BaiJiaYun SDK's network error (com.baijiahulian.common.networkv2), which the
// player hands to OnPlayerViewListener.onVideoInfoInitialized (null when all went well).
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
}
