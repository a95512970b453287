// Stand-in for the item interface of the banner library, outside code that can't be had here.
// Only the member that Entry implements; the names are the library's as the code gives them.
package com.stx.xhb.androidx.u7974u569au6a7au8c0bu80acu9b27u8218;

public interface u808cu7ded {
    String 肌緭();
}
