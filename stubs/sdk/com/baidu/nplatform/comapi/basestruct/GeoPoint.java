// Stand-in for the Baidu navigation SDK 2.x GeoPoint (not the vendor's code): only named as a field type.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
}
