// Stands in for the BaiJiaYun player's video record (com.baijiahulian.player.bean), a parameter of
// OnPlayerViewListener.onPlayCompleted; the app reads none of it.
package com.baijiahulian.player.bean;

public class VideoItem {
}
