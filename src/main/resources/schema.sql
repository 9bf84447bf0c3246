-- The tables and columns the program's SQL, HQL and mappings name, and the rows the program itself
-- needs. Load it into an empty database: psql -d library -f schema.sql

-- Acquisitions
CREATE TABLE acc_fiscal_year (
    library_id integer NOT NULL,
    fiscal_year integer NOT NULL,
    PRIMARY KEY (library_id, fiscal_year)
);

CREATE TABLE acc_budget_source (
    library_id integer NOT NULL,
    budget_source_id integer NOT NULL,
    source_name varchar(100),
    PRIMARY KEY (library_id, budget_source_id)
);

CREATE TABLE acc_budget_head (
    library_id integer NOT NULL,
    budget_head varchar(100) NOT NULL,
    PRIMARY KEY (library_id, budget_head)
);

CREATE TABLE acc_library_budget (
    library_id integer NOT NULL,
    budget_id integer NOT NULL,
    fiscal_year integer,
    budget_head varchar(100),
    budget_source_id integer,
    budget_allocated_amt numeric(15,2),
    committed_amt numeric(15,2),
    expenditure_amt numeric(15,2),
    balance_amt numeric(15,2),
    status varchar(1) NOT NULL,
    PRIMARY KEY (library_id, budget_id)
);

CREATE TABLE acq_request_am_copy (
    library_id integer NOT NULL,
    copy_id integer NOT NULL,
    status varchar(1),
    price numeric(15,2),
    discount numeric(15,2),
    miscellaneous numeric(15,2),
    currency_code varchar(10),
    invoice_id integer,
    receive_entry_date timestamp,
    accession_no varchar(50),
    accession_library_id integer,
    PRIMARY KEY (library_id, copy_id)
);

CREATE TABLE adm_co_currency (
    library_id integer NOT NULL,
    currency_code varchar(10) NOT NULL,
    conversion_rate numeric(15,5) NOT NULL,
    PRIMARY KEY (library_id, currency_code)
);

CREATE TABLE adm_co_vendor (
    vendor_id integer NOT NULL,
    library_id integer NOT NULL,
    name varchar(200),
    PRIMARY KEY (vendor_id, library_id)
);

CREATE TABLE temp_dept_statistic_report (
    id integer PRIMARY KEY,
    department varchar(200),
    yearac varchar(50),
    accession_series varchar(50),
    material_type_id integer,
    nooftitles integer,
    noofcopies integer,
    cost numeric(15,2)
);

-- Catalogue and items
CREATE TABLE adm_co_material_type (
    material_type_id integer PRIMARY KEY,
    material_type varchar(100)
);

CREATE TABLE cataloguerecord (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    modified_date timestamp,
    PRIMARY KEY (cataloguerecordid, owner_library_id)
);

CREATE TABLE searchable_cataloguerecord (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    wholecataloguerecord text,
    title245a text,
    xml_wholerecord text,
    PRIMARY KEY (cataloguerecordid, owner_library_id)
);

CREATE TABLE cat_volume (
    volume_id integer PRIMARY KEY,
    volume_no varchar(50),
    enum_chrono text,
    cataloguerecordid integer,
    owner_library_id integer
);

CREATE TABLE document (
    library_id integer NOT NULL,
    accession_number varchar(50) NOT NULL,
    volume_id integer,
    entry_date timestamp,
    accession_series varchar(50),
    material_type_id integer,
    invoice_cost numeric(15,2),
    custom text,
    barcode varchar(50),
    book_number varchar(50),
    classification_number varchar(50),
    call_number varchar(100),
    location_id integer,
    sub_location_id integer,
    current_sublocation_id integer,
    copy_number varchar(20),
    mrp_value numeric(15,2),
    discount numeric(15,2),
    PRIMARY KEY (library_id, accession_number)
);

CREATE TABLE subtopic_af (
    subtopic_id integer NOT NULL,
    library_id integer NOT NULL,
    topic varchar(500),
    note text,
    approvers_library_id integer,
    approvers_patron_id varchar(50),
    PRIMARY KEY (subtopic_id, library_id)
);

CREATE TABLE searchable_topicaltermsh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    subtopic_id integer NOT NULL,
    subtopic_libraryid integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, subtopic_id, subtopic_libraryid)
);

-- Patrons
CREATE TABLE dept (
    dept_id integer NOT NULL,
    library_id integer NOT NULL,
    dept_name varchar(200),
    entry_id varchar(50),
    entry_date date,
    PRIMARY KEY (dept_id, library_id)
);

CREATE TABLE patron_category (
    patron_category_id integer NOT NULL,
    library_id integer NOT NULL,
    patron_category_name varchar(200),
    ill_thru_net varchar(1),
    renewal_thru_net varchar(1),
    entry_date date,
    PRIMARY KEY (patron_category_id, library_id)
);

CREATE TABLE course (
    course_id integer NOT NULL,
    library_id integer NOT NULL,
    course_name varchar(200),
    entry_id varchar(50),
    entry_date date,
    PRIMARY KEY (course_id, library_id)
);

CREATE TABLE patron (
    patron_id varchar(50) NOT NULL,
    library_id integer NOT NULL,
    patron_category_id integer,
    dept_id integer,
    course_id integer,
    isonline varchar(1),
    owns varchar(50),
    created_on date,
    patron_type varchar(1),
    fname varchar(100),
    mname varchar(100),
    lname varchar(100),
    address1 varchar(200),
    address2 varchar(200),
    city varchar(100),
    state varchar(100),
    country varchar(100),
    pin varchar(20),
    phone1 varchar(50),
    phone2 varchar(50),
    fax varchar(50),
    email varchar(100),
    paddress1 varchar(200),
    paddress2 varchar(200),
    pcity varchar(100),
    pstate varchar(100),
    pcountry varchar(100),
    ppin varchar(20),
    pphone1 varchar(50),
    pphone2 varchar(50),
    pfax varchar(50),
    pemail varchar(100),
    membership_start_date timestamp,
    membership_expiry_date timestamp,
    delinquency_reason varchar(200),
    comm_email varchar(1),
    comm_instant_msg varchar(1),
    comm_print varchar(1),
    entry_date date,
    user_password varchar(100),
    status varchar(1),
    send_to_address varchar(1),
    custom text,
    privilege text,
    PRIMARY KEY (patron_id, library_id)
);

-- Circulation
CREATE TABLE general_setup_pmt (
    library_id integer PRIMARY KEY,
    hold_field_cust text,
    send_notice varchar(1),
    max_odn integer,
    first_odn_after integer,
    interval_odn integer,
    renew_days integer
);

CREATE TABLE cir_transaction (
    ta_id integer NOT NULL,
    library_id integer NOT NULL,
    patron_id varchar(50),
    patron_library_id integer,
    ta_date timestamp,
    accession_number varchar(50),
    document_library_id integer,
    due_date timestamp,
    status varchar(1),
    checkout_id varchar(50),
    checkin_id varchar(50),
    checkin_date timestamp,
    rp_lost_id varchar(50),
    date_reported_lost timestamp,
    PRIMARY KEY (ta_id, library_id)
);

-- Circulation reports: heavily used material and overdue material
CREATE TABLE cir_reservation (
    reservation_id integer NOT NULL,
    library_id integer NOT NULL,
    volume_id integer,
    reservation_date timestamp,
    PRIMARY KEY (reservation_id, library_id)
);

CREATE TABLE ref_material_transaction (
    library_id integer NOT NULL,
    barcode varchar(50) NOT NULL,
    ta_date timestamp NOT NULL,
    PRIMARY KEY (library_id, barcode, ta_date)
);

CREATE TABLE cir_co_fines (
    library_id integer NOT NULL,
    patron_category_id integer NOT NULL,
    patron_category_library_id integer NOT NULL,
    material_type_id integer NOT NULL,
    wef timestamp NOT NULL,
    day1 integer,
    day2 integer,
    fine numeric(15,2)
);
