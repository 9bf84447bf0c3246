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

-- End of day: overdue notices, renewal notices and their form letters
CREATE TABLE cir_odn (
    ta_id integer NOT NULL,
    library_id integer NOT NULL,
    odn_id integer NOT NULL,
    content text,
    entry_date timestamp,
    entry_id varchar(50),
    entry_library_id integer,
    form_letter_no integer,
    PRIMARY KEY (ta_id, library_id, odn_id)
);

CREATE TABLE adm_form_letter_format (
    library_id integer NOT NULL,
    format_id integer NOT NULL,
    content text,
    PRIMARY KEY (library_id, format_id)
);

CREATE TABLE adm_form_letter (
    library_id integer NOT NULL,
    form_letter_no integer NOT NULL,
    format_id integer,
    to_id varchar(50),
    to_library_id integer,
    to_type varchar(1),
    to_email_id varchar(100),
    content text,
    entry_date timestamp,
    entry_id varchar(50),
    PRIMARY KEY (library_id, form_letter_no)
);

INSERT INTO adm_form_letter_format VALUES (1, 53, '{2}
Date: {1}

To
{9}
{10}
{11}
{12} {13}

Overdue notice

The item below lent to you is overdue. Please return it to the library.

{TABLE}
'), (1, 57, '{2}
Date: {1}

To
{9} ({10})
{11}
{12}
{13} {14} {15}

Renewal notice

The item below lent to you is due on {16}. Please return or renew it by then.

{TABLE}
');

-- Serials
CREATE TABLE sm_subscription (
    library_id integer NOT NULL,
    subscription_id integer NOT NULL,
    cataloguerecordid integer,
    owner_library_id integer,
    prev_subscription_id integer,
    subscription_to_start_year integer,
    order_no integer,
    amount real,
    currency_code varchar(10),
    subscription_period integer,
    index_title_page_status varchar(50),
    possible_date_of_first_issue timestamp,
    frequency varchar(50),
    excluded_term text,
    status varchar(1),
    cancel_reason text,
    entry_id varchar(50),
    entry_date timestamp,
    regularity varchar(50),
    no_of_claims integer,
    claim_no_days_after_prediction integer,
    days_between_claims integer,
    volume_no_type varchar(50),
    issue_no_resets varchar(50),
    volumes_per_year real,
    eserial varchar(50),
    binding_required varchar(50),
    issues_per_volume integer,
    issue_no_type varchar(50),
    bind_type_id integer,
    spine_title varchar(500),
    title varchar(500),
    issn varchar(50),
    publisher varchar(500),
    subscription_mode varchar(50),
    start_volume_number text,
    start_issue_number varchar(50),
    start_issue_year integer,
    end_volume_number text,
    end_issue_number varchar(50),
    end_issue_year integer,
    publisher_url varchar(500),
    position_spinetitle varchar(50),
    position_volumenumber varchar(50),
    position_year varchar(50),
    position_month varchar(50),
    position_libraryname varchar(50),
    position_issuenumber varchar(50),
    position_callnumber varchar(50),
    call_number varchar(500),
    physical_issues_in_bound integer,
    claim_to_ven_pub varchar(50),
    pub_address text,
    pub_email_id varchar(500),
    pub_subscription_id varchar(50),
    security_deposit real,
    exp_arr_time real,
    pub_country varchar(50),
    vendor_id integer,
    latest_renew_date timestamp,
    auto_renew varchar(50),
    gratis_status varchar(1),
    gratis_text text,
    PRIMARY KEY (library_id, subscription_id)
);

CREATE TABLE sm_registration (
    library_id integer NOT NULL,
    registration_id integer NOT NULL,
    subscription_id integer,
    status varchar(1),
    enum_chron text,
    issue_no varchar(50),
    expected_date timestamp,
    issue_year integer,
    iss_details text,
    issue_type varchar(3),
    PRIMARY KEY (library_id, registration_id)
);

CREATE TABLE sm_registration_copy (
    registration_id integer,
    library_id integer,
    subscription_library_id integer,
    entry_date timestamp,
    status varchar(1)
);

CREATE TABLE sm_registrations_in_claim (
    library_id integer,
    registration_id integer,
    claim_id integer
);

CREATE TABLE sm_subscription_family (
    library_id integer,
    subscription_library_id integer,
    subscription_id integer
);

CREATE TABLE sm_subscription_invoice (
    invoice_no varchar(50),
    invoice_date timestamp,
    subscription_library_id integer,
    subscription_id integer
);

CREATE TABLE sm_vendor_order (
    library_id integer,
    order_no integer,
    order_no_str varchar(50)
);

-- Vendor performance
CREATE TABLE acq_order (
    library_id integer NOT NULL,
    order_id integer NOT NULL,
    vendor_id integer,
    order_date timestamp NOT NULL,
    PRIMARY KEY (library_id, order_id)
);

CREATE TABLE acq_order_copy_history (
    library_id integer NOT NULL,
    order_id integer NOT NULL,
    copy_id integer NOT NULL,
    status varchar(1) NOT NULL,
    PRIMARY KEY (library_id, order_id, copy_id, status)
);

CREATE TABLE acq_invoice (
    library_id integer NOT NULL,
    invoice_id integer NOT NULL,
    status varchar(1),
    PRIMARY KEY (library_id, invoice_id)
);

-- Batch update of items
CREATE TABLE location (
    location_id integer NOT NULL,
    library_id integer NOT NULL,
    location varchar(200),
    PRIMARY KEY (location_id, library_id)
);

CREATE TABLE catalogue_sublocation (
    id integer NOT NULL,
    library_id integer NOT NULL,
    sublocation varchar(200),
    PRIMARY KEY (id, library_id)
);

-- Technical processing: catalogue headings and their authority records
CREATE TABLE searchable_corporatesh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    subcorporatename_id integer NOT NULL,
    library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, subcorporatename_id, library_id)
);

CREATE TABLE searchable_formgenresh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    formgenre_id integer NOT NULL,
    formgenre_library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, formgenre_id, formgenre_library_id)
);

CREATE TABLE searchable_geonamesh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    subgeoname_id integer NOT NULL,
    subgeoname_libraryid integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, subgeoname_id, subgeoname_libraryid)
);

CREATE TABLE searchable_meetingnameae_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    meeting_name_id integer NOT NULL,
    meetingname_library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, meeting_name_id, meetingname_library_id)
);

CREATE TABLE searchable_meetingnamesae_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    meeting_name_id integer NOT NULL,
    meetingname_library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, meeting_name_id, meetingname_library_id)
);

CREATE TABLE searchable_meetingsh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    submeetingname_id integer NOT NULL,
    submeetingname_libraryid integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, submeetingname_id, submeetingname_libraryid)
);

CREATE TABLE searchable_personalnameae_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    personal_name_id integer NOT NULL,
    personalname_library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, personal_name_id, personalname_library_id)
);

CREATE TABLE searchable_personalsae_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    personal_name_id integer NOT NULL,
    personalname_library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, personal_name_id, personalname_library_id)
);

CREATE TABLE searchable_personalsh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    subpersonalname_id integer NOT NULL,
    subpersonalname_libraryid integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, subpersonalname_id, subpersonalname_libraryid)
);

CREATE TABLE searchable_uniformsh_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    subuniformtitle_libraryid integer NOT NULL,
    subuniformtitle_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, subuniformtitle_libraryid, subuniformtitle_id)
);

CREATE TABLE searchable_uniformtitlesae_ass (
    cataloguerecordid integer NOT NULL,
    owner_library_id integer NOT NULL,
    uniform_title_id integer NOT NULL,
    uniformtitle_library_id integer NOT NULL,
    PRIMARY KEY (cataloguerecordid, owner_library_id, uniform_title_id, uniformtitle_library_id)
);

CREATE TABLE subgeoname_af (
    subgeoname_id integer NOT NULL,
    library_id integer NOT NULL,
    subgeoname varchar(500),
    note text,
    approvers_library_id integer,
    approvers_patron_id varchar(50),
    PRIMARY KEY (subgeoname_id, library_id)
);

CREATE TABLE uniform_title_af (
    uniform_title_id integer NOT NULL,
    library_id integer NOT NULL,
    language_code varchar(10),
    title varchar(500),
    version varchar(100),
    date_of_work varchar(50),
    note text,
    approvers_library_id integer,
    approvers_patron_id varchar(50),
    series_status varchar(50),
    PRIMARY KEY (uniform_title_id, library_id)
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
