/*
 * Fixes BaseResponse's data type to a list of NoticeInfo items.
 */
package com.mitavik.cookie.project_login.data;

import java.util.List;

public class NoticeInfoResponse extends BaseResponse<List<NoticeInfo>> {

}
