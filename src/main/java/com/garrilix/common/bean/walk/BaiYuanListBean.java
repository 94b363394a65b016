package com.garrilix.common.bean.walk;

/** The server's answer to the hundred-yuan red packet request, shown in its dialog. */
public class BaiYuanListBean {
}
