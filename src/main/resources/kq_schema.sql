-- Tables of the attendance module (H2 in MySQL mode, MySQL and MariaDB). Dates and times are
-- varchar, since the commands compare them as text.
create table if not exists kq_calendar_name (
    id bigint primary key,
    affiliation varchar(200),
    calendar_name varchar(200),
    default_calendar int,
    attendance_organization varchar(1000),
    calendar_desc varchar(1000),
    delete_type int,
    creator int,
    create_time varchar(19),
    update_time varchar(19)
);

create table if not exists kq_HolidaySet (
    id bigint auto_increment primary key,
    calendarId bigint,
    holidayDate varchar(10),
    changeType int,
    holidayDesc varchar(200),
    relatedDay int
);

create table if not exists kq_cycle (
    id bigint primary key,
    organzation varchar(200),
    cyclename varchar(200),
    attendcycle varchar(20),
    yearly varchar(4),
    months varchar(2),
    startdate varchar(19),
    enddate varchar(19),
    cyclestate int,
    closedate varchar(10),
    closetime varchar(8),
    memo varchar(1000),
    delete_type int,
    creator int,
    create_time varchar(19),
    update_time varchar(19)
);

create table if not exists kq_cycle_dt1 (
    id bigint primary key,
    mainid bigint,
    department varchar(200),
    cyclestate int,
    close_date varchar(10),
    close_time varchar(8),
    memo varchar(1000),
    delete_type int,
    creator int,
    create_time varchar(19),
    update_time varchar(19)
);

create table if not exists kq_cycle_setting (
    id bigint primary key,
    cyclename varchar(200),
    delete_type int,
    creator int,
    create_time varchar(19),
    update_time varchar(19)
);

create table if not exists kq_persongroup (
    id bigint primary key,
    organzation varchar(200),
    groupname varchar(200),
    userfor int,
    list_type int,
    memo varchar(1000),
    delete_type int,
    creator int,
    create_time varchar(19),
    update_time varchar(19)
);

create table if not exists kq_persongroup_dt1 (
    id bigint primary key,
    mainid bigint,
    empid varchar(1000),
    filters varchar(1000),
    bdate varchar(10),
    edate varchar(10),
    memo varchar(1000),
    delete_type int,
    creator int,
    create_time varchar(19),
    update_time varchar(19)
);
