// Stand-in for the host platform's form field description.
package com.api.hrm.bean;

public class HrmFieldBean {
    private String fieldname;
    private String fieldlabel;
    private String fieldhtmltype;
    private String type;
    private boolean isFormField;
    private int viewAttr;
    private String fieldvalue;

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getFieldlabel() {
        return fieldlabel;
    }

    public void setFieldlabel(String fieldlabel) {
        this.fieldlabel = fieldlabel;
    }

    public String getFieldhtmltype() {
        return fieldhtmltype;
    }

    public void setFieldhtmltype(String fieldhtmltype) {
        this.fieldhtmltype = fieldhtmltype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsFormField(boolean isFormField) {
        this.isFormField = isFormField;
    }

    public int getViewAttr() {
        return viewAttr;
    }

    public void setViewAttr(int viewAttr) {
        this.viewAttr = viewAttr;
    }

    public String getFieldvalue() {
        return fieldvalue;
    }

    public void setFieldvalue(String fieldvalue) {
        this.fieldvalue = fieldvalue;
    }
}
