// Stand-in for the host platform's holiday cache; the project only creates it.
package com.engine.kq.biz;

public class KQHolidaySetComInfo {
}
