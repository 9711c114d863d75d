// Stand-in for the Umeng update SDK's UpdateResponse (not the vendor's code): the stand-in never finds an update, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
