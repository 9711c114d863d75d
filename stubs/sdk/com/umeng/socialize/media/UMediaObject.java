// Stand-in for the Umeng social SDK's UMediaObject (not the vendor's code): anything that can be set as share media.
package com.umeng.socialize.media;

public interface UMediaObject {
}
