package com.belrebex.qoffice.biz.workbench.team;

import com.belrebex.base.core.BaseService;

public class MeetSignManager extends BaseService {
}
