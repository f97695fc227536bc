// Stands in for the BaiJiaYun playback SDK's room data (com.baijia.player.playback.bean): what
// PBDownloader hands over once a playback room's package is known. The app reads none of it.
package com.baijia.player.playback.bean;

public class PBRoomData {
}
