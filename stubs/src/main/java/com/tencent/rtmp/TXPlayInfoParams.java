// Stand-in for the Tencent LiteAV player SDK's play parameters (not served by any registry); the project only hands
// them on to the player.
package com.tencent.rtmp;

public class TXPlayInfoParams {
}
