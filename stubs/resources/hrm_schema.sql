-- Stand-in for the host platform's department table, which the cycle detail list reads.
create table if not exists hrmdepartment (
    id int primary key,
    departmentname varchar(200)
);
