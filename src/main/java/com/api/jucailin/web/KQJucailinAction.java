/*
 * Exposes the attendance calendar, holiday, cycle and person-group jobs as POST endpoints under
 * /jucailin/kq that answer in JSON. Every endpoint takes the same path: ParamUtil.request2Map
 * turns the request's parameters into a map, getService builds a KQJucailinService for the user
 * HrmUserVarify finds for the request, the matching service method runs its command, and fastjson
 * serialises the returned map as the response body. Only the two common save endpoints pass the
 * map through withData first, so their commands receive the data parameter as a parsed object
 * instead of text. The class holds no state of its own between calls.
 */
package com.api.jucailin.web;

import com.alibaba.fastjson.JSON;
import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQJucailinService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.general.Util;
import weaver.hrm.HrmUserVarify;

/**
 * 考勤日历、节假日设置、考勤周期、人员组: each path runs one command and returns its result as JSON.
 */
@Path("/jucailin/kq")
@Produces(MediaType.APPLICATION_JSON)
public class KQJucailinAction {

    /**
     * Asked again on every call, so each request's service carries that request's user; nothing is
     * kept from one request to the next.
     */
    private KQJucailinService getService(HttpServletRequest request, HttpServletResponse response) {
        return ServiceUtil.getService(KQJucailinService.class, HrmUserVarify.getUser(request, response));
    }

    /**
     * The request's parameters, with the data parameter's JSON text (the main row's fields, and
     * dt1, dt2 ... arrays of detail rows) parsed into a Map.
     */
    private static Map<String, Object> withData(Map<String, Object> params) {
        // Changes the caller's map in place and hands the same map back, so the data entry's text
        // is replaced by the parsed object; a missing data parameter goes through null2String
        // first, so parseObject gets a string instead of null.
        params.put("data", JSON.parseObject(Util.null2String(params.get("data"))));
        return params;
    }

    /**
     * Like every endpoint below, it returns whatever map the service gives back, so the result's
     * shape is the command's own: for example, an empty map after a successful insert, or a map
     * with a result flag after a delete.
     */
    @POST
    @Path("/calendar/getForm")
    public String getCalendarSettingForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getCalendarSettingForm(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/getTree")
    public String getCalendarSettingTree(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getCalendarSettingTree(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/getRightMenu")
    public String getRightMenu(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getRightMenu(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/getSearchList")
    public String getSearchList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getSearchList(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/getImportForm")
    public String getImportForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getImportForm(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/hasRepeatData")
    public String hasRepeatData(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).hasRepeatData(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/add")
    public String addHolidaySet(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).addHolidaySet(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/edit")
    public String editHolidaySet(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).editHolidaySet(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/delete")
    public String deleteHolidaySet(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).deleteHolidaySet(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/init")
    public String initHolidaySet(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).initHolidaySet(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/holidaySet/sync")
    public String syncHolidaySet(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).syncHolidaySet(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/common/insert")
    public String insertData(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // The insert command reads data as an object. A body like
        // {"groupname":"Night","dt1":[{"empid":"7"}]} writes the main row and one detail row, as
        // CommonDataTest checks.
        return JSON.toJSONString(getService(request, response).insertData(withData(ParamUtil.request2Map(request))));
    }

    @POST
    @Path("/common/update")
    public String updateData(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // Parsed the same way as insert. The billid parameter names the main row; detail rows that
        // carry a dtid are changed, and those without one are added.
        return JSON.toJSONString(getService(request, response).updateData(withData(ParamUtil.request2Map(request))));
    }

    @POST
    @Path("/common/delete")
    public String deleteData(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // Not passed through withData, because the delete command works from tableName and billids
        // and marks the rows with delete_type instead of removing them.
        return JSON.toJSONString(getService(request, response).deleteData(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/cycle/getForm")
    public String getCycleForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // billid picks the kq_cycle row whose fields fill the form.
        return JSON.toJSONString(getService(request, response).getCycleForm(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/cycle/getDetailForm")
    public String getCycledetailForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getCycledetailForm(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/cycle/getDetailList")
    public String getCycledetailList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        // Filters such as department and mainid come straight from the request parameters, and
        // rows marked deleted are left out, as CycleTest shows.
        return JSON.toJSONString(getService(request, response).getCycledetailList(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/personGroup/getForm")
    public String getPersonGroupForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getPersonGroupForm(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/personGroup/getList")
    public String getPersonGroupList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getPersonGroupList(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/personGroup/getDetailForm")
    public String getPersonGroupDetailForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getPersonGroupDetailForm(ParamUtil.request2Map(request)));
    }

    @POST
    @Path("/personGroup/getDetailList")
    public String getPersonGroupDetailList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        return JSON.toJSONString(getService(request, response).getPersonGroupDetailList(ParamUtil.request2Map(request)));
    }
}
