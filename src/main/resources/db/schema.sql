-- Schema of the consultation service (MariaDB). Loaded by scripts/services; safe to load twice.

-- Tables of the super-admin sign-in, app versions/patches and expert show pages (MariaDB).

CREATE TABLE IF NOT EXISTS super_admin_user (
    id         BIGINT       NOT NULL AUTO_INCREMENT,
    view_id    VARCHAR(64)  NOT NULL,
    login_name VARCHAR(64)  NOT NULL,
    password   VARCHAR(64)  NOT NULL COMMENT 'md5 hex of the password',
    status     INT          NOT NULL DEFAULT 1 COMMENT '-1 disabled',
    token      VARCHAR(1024) NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_super_admin_user_login_name (login_name),
    UNIQUE KEY uk_super_admin_user_view_id (view_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_version (
    id           BIGINT       NOT NULL AUTO_INCREMENT,
    version_name VARCHAR(64)  NULL,
    platform     VARCHAR(32)  NULL COMMENT 'upper case, e.g. ANDROID, IOS',
    download_url VARCHAR(512) NULL,
    force_update INT          NOT NULL DEFAULT 0 COMMENT '1 forced update',
    description  TEXT         NULL,
    status       INT          NOT NULL DEFAULT 1 COMMENT '-1 deleted',
    create_time  DATETIME     NULL,
    update_time  DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_app_version_version_name (version_name),
    KEY idx_app_version_platform (platform)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS app_patch_info (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    uuid        VARCHAR(64)  NULL,
    version_num VARCHAR(64)  NULL,
    patch_num   INT          NOT NULL DEFAULT 0,
    patch_url   VARCHAR(512) NULL,
    create_time DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_app_patch_info_version_num (version_num)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS show_department (
    id               BIGINT       NOT NULL AUTO_INCREMENT,
    view_id          VARCHAR(64)  NULL,
    dept_name        VARCHAR(128) NULL,
    dept_description TEXT         NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS show_doctor_expert (
    id                 BIGINT       NOT NULL AUTO_INCREMENT,
    show_department_id BIGINT       NULL,
    view_id            VARCHAR(64)  NULL,
    city               VARCHAR(64)  NULL,
    name               VARCHAR(64)  NULL,
    hospital           VARCHAR(128) NULL,
    position           VARCHAR(64)  NULL,
    working_years      VARCHAR(32)  NULL,
    expertise_areas    TEXT         NULL,
    personal_profile   TEXT         NULL,
    achievement        TEXT         NULL,
    portrait_url       VARCHAR(512) NULL,
    real_department    VARCHAR(128) NULL,
    PRIMARY KEY (id),
    KEY idx_show_doctor_expert_department (show_department_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS show_practising_experience (
    id                    BIGINT       NOT NULL AUTO_INCREMENT,
    show_doctor_expert_id BIGINT       NULL,
    view_id               VARCHAR(64)  NULL,
    practising_experience VARCHAR(1024) NULL,
    PRIMARY KEY (id),
    KEY idx_show_practising_experience_expert (show_doctor_expert_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Patient case records, other info, surgery info and referral.

CREATE TABLE IF NOT EXISTS patient_case_info (
    id                      BIGINT       NOT NULL AUTO_INCREMENT COMMENT '主键',
    view_id                 VARCHAR(64)  NULL COMMENT '病例业务id',
    case_name               VARCHAR(255) NULL COMMENT '病例名称',
    case_type               INT          NULL COMMENT '病例类型',
    patient_id              BIGINT       NULL COMMENT '就诊人id',
    patient_view_id         VARCHAR(64)  NULL COMMENT '患者服务中的患者id',
    patient_name            VARCHAR(64)  NULL COMMENT '患者姓名',
    id_card                 VARCHAR(32)  NULL COMMENT '身份证',
    mobile_number           VARCHAR(32)  NULL COMMENT '手机号',
    patients_address        VARCHAR(255) NULL COMMENT '患者地址',
    hospital_id             BIGINT       NULL COMMENT '医院id',
    hospital_name           VARCHAR(255) NULL COMMENT '医院名称',
    dept_detail_id          BIGINT       NULL COMMENT '科室id',
    dept_detail_name        VARCHAR(255) NULL COMMENT '科室名称',
    doctor_id               BIGINT       NULL COMMENT '医生id',
    doctor_name             VARCHAR(64)  NULL COMMENT '医生姓名',
    user_id                 BIGINT       NULL COMMENT '病历创建人id',
    main_suit               TEXT         NULL COMMENT '主诉',
    present_history         TEXT         NULL COMMENT '现病史',
    past_history            TEXT         NULL COMMENT '既往史',
    family_history          TEXT         NULL COMMENT '家族史',
    medication_history      TEXT         NULL COMMENT '用药史',
    allergy                 TEXT         NULL COMMENT '过敏史',
    primary_diagno          TEXT         NULL COMMENT '初步诊断',
    inital_diagnosis        TEXT         NULL COMMENT '初诊诊断',
    consult_aim             TEXT         NULL COMMENT '会诊目的',
    treat_advice            TEXT         NULL COMMENT '治疗建议',
    changes_color           VARCHAR(255) NULL COMMENT '颜色变化',
    diagnosis_location      VARCHAR(255) NULL COMMENT '病灶部位',
    palpability             VARCHAR(255) NULL COMMENT '牵拉痛',
    probability             VARCHAR(255) NULL COMMENT '可能性',
    symptoms_size           INT          NULL COMMENT '症状大小',
    vitiligo_patches        VARCHAR(255) NULL COMMENT '白斑片数',
    normal_images           TEXT         NULL COMMENT '病例图片（OSS 文件id，逗号分隔）',
    check_report_images     TEXT         NULL COMMENT '检查报告图片',
    radio_graph_film_images TEXT         NULL COMMENT '影像胶片图片',
    status                  INT          NOT NULL DEFAULT 1 COMMENT '1 有效 -1 删除',
    create_time             DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time             DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_patient_case_info_patient_view_id (patient_view_id),
    KEY idx_patient_case_info_patient_name (patient_name)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '患者病例信息';

CREATE TABLE IF NOT EXISTS patient_other_info (
    id          BIGINT   NOT NULL AUTO_INCREMENT COMMENT '主键',
    patient_id  BIGINT   NULL COMMENT '就诊人id',
    hospital_id BIGINT   NULL COMMENT '医院id',
    info_type   INT      NULL COMMENT '资料类型 InformationEnum',
    content     TEXT     NULL COMMENT '内容',
    images      TEXT     NULL COMMENT '附件图片（OSS 文件id，逗号分隔）',
    status      INT      NOT NULL DEFAULT 1 COMMENT '1 有效 -1 删除',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '患者病例其他信息（化验，影像，医嘱，康复）';

CREATE TABLE IF NOT EXISTS patient_surgery_info (
    id             BIGINT       NOT NULL AUTO_INCREMENT COMMENT '主键',
    patient_id     BIGINT       NULL COMMENT '就诊人id',
    hospital_id    BIGINT       NULL COMMENT '医院id',
    surgery_name   VARCHAR(255) NULL COMMENT '手术名称',
    surgery_time   DATETIME     NULL COMMENT '手术时间',
    surgery_record TEXT         NULL COMMENT '手术记录',
    images         TEXT         NULL COMMENT '附件图片（OSS 文件id，逗号分隔）',
    status         INT          NOT NULL DEFAULT 1 COMMENT '1 有效 -1 删除',
    create_time    DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time    DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '患者手术信息';

CREATE TABLE IF NOT EXISTS referral (
    id                       BIGINT       NOT NULL AUTO_INCREMENT COMMENT '主键',
    view_id                  VARCHAR(64)  NULL COMMENT '转诊单号',
    type                     INT          NULL COMMENT '转诊类型 ReferralEnum',
    state                    INT          NULL COMMENT '审核状态 ReferralEnum',
    hospital_id              BIGINT       NULL COMMENT '转出机构id',
    hospital_name            VARCHAR(255) NULL COMMENT '转出机构名称',
    dept_detail_name         VARCHAR(255) NULL COMMENT '转出科室名称',
    doctor_name              VARCHAR(64)  NULL COMMENT '转出医生姓名',
    receive_hospital_id      BIGINT       NULL COMMENT '接收机构id',
    receive_hospital_name    VARCHAR(255) NULL COMMENT '接收机构名称',
    receive_dept_detail_name VARCHAR(255) NULL COMMENT '接收科室名称',
    receive_doctor_id        BIGINT       NULL COMMENT '接诊医生id',
    receive_doctor_name      VARCHAR(64)  NULL COMMENT '接诊医生姓名',
    receive_date             DATETIME     NULL COMMENT '转诊日期',
    reason                   VARCHAR(1024) NULL COMMENT '拒绝原因',
    patient_id               BIGINT       NULL COMMENT '就诊人id',
    patient_name             VARCHAR(64)  NULL COMMENT '患者姓名',
    patient_gender           INT          NULL COMMENT '患者性别 GanderEnum',
    patient_age              INT          NULL COMMENT '患者年龄',
    patient_phone            VARCHAR(32)  NULL COMMENT '患者手机号',
    patient_card_no          VARCHAR(32)  NULL COMMENT '患者身份证号',
    create_time              DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time              DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_referral_hospital_id (hospital_id),
    KEY idx_referral_receive_hospital_id (receive_hospital_id),
    KEY idx_referral_patient_id (patient_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '转诊信息';

CREATE TABLE IF NOT EXISTS case_referral (
    id          BIGINT   NOT NULL AUTO_INCREMENT COMMENT '主键',
    referral_id BIGINT   NOT NULL COMMENT '转诊id',
    case_id     BIGINT   NOT NULL COMMENT '病例id',
    status      INT      NOT NULL DEFAULT 1 COMMENT '1 有效 -1 删除',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_case_referral_referral_id (referral_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '转诊与病例关系';

CREATE TABLE IF NOT EXISTS other_info_referral (
    id            BIGINT   NOT NULL AUTO_INCREMENT COMMENT '主键',
    referral_id   BIGINT   NOT NULL COMMENT '转诊id',
    other_info_id BIGINT   NOT NULL COMMENT '其他信息id',
    type          INT      NULL COMMENT '资料类型 InformationEnum',
    status        INT      NOT NULL DEFAULT 1 COMMENT '1 有效 -1 删除',
    create_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_other_info_referral_referral_id (referral_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '转诊与其他信息关系';

CREATE TABLE IF NOT EXISTS surgery_referral (
    id          BIGINT   NOT NULL AUTO_INCREMENT COMMENT '主键',
    referral_id BIGINT   NOT NULL COMMENT '转诊id',
    surgery_id  BIGINT   NOT NULL COMMENT '手术信息id',
    status      INT      NOT NULL DEFAULT 1 COMMENT '1 有效 -1 删除',
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_surgery_referral_referral_id (referral_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '转诊与手术信息关系';

-- Dynamic medical records of the platform, read by PatientCaseInfoMapper.selectDynamicMedical.
CREATE TABLE IF NOT EXISTS patient_dynamic_medical (
    id                 BIGINT      NOT NULL AUTO_INCREMENT COMMENT '主键',
    patient_id         VARCHAR(64) NOT NULL COMMENT '患者id',
    app_code           VARCHAR(64) NULL COMMENT '应用编码',
    medical_user_fills LONGTEXT    NULL COMMENT '用户填写内容(JSON)',
    x_update_time      DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '更新时间',
    PRIMARY KEY (id),
    KEY idx_patient_dynamic_medical_patient (patient_id, app_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '患者动态病历';

-- Tables of the health alliances (medical consortia): alliances, their member hospitals and the
-- monthly-settlement services the hospitals opened (MariaDB).
-- status on all three: 1 passed / online / open, -2 offline, -1 deleted; 2 waiting for review
-- (alliances and members only).

CREATE TABLE IF NOT EXISTS hospital_health_alliance (
    id             BIGINT       NOT NULL AUTO_INCREMENT,
    view_id        VARCHAR(64)  NOT NULL COMMENT 'alliance uuid, the members'' alliance_uuid',
    type           INT          NULL,
    alliance_type  INT          NULL COMMENT 'HealthAllianceTypeEnum',
    hospital_id    BIGINT       NULL COMMENT 'center hospital',
    hospital_level INT          NULL,
    ylt_name       VARCHAR(128) NULL COMMENT 'alliance name',
    app_code       VARCHAR(64)  NOT NULL DEFAULT '',
    applicant_id   BIGINT       NULL,
    applicant_type INT          NULL,
    auditor_id     BIGINT       NULL,
    auditor_type   INT          NULL,
    audit_time     DATETIME     NULL,
    status         INT          NOT NULL DEFAULT 2,
    create_time    DATETIME     NULL,
    update_time    DATETIME     NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_hospital_health_alliance_view_id (view_id),
    KEY idx_hospital_health_alliance_hospital_id (hospital_id),
    KEY idx_hospital_health_alliance_app_code (app_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS hospital_health_alliance_member (
    id               BIGINT      NOT NULL AUTO_INCREMENT,
    view_id          VARCHAR(64) NULL COMMENT 'the center''s row reuses the alliance uuid',
    alliance_uuid    VARCHAR(64) NOT NULL DEFAULT '',
    hospital_id      BIGINT      NULL,
    hospital_level   INT         NULL,
    parent_hos_id    BIGINT      NULL COMMENT 'center hospital of a member, 0 for the center',
    parent_hos_level INT         NULL,
    role             INT         NULL COMMENT '1 center hospital, 2 member hospital',
    status           INT         NOT NULL DEFAULT 2,
    applicant_id     BIGINT      NULL,
    applicant_type   INT         NULL,
    auditor_id       BIGINT      NULL,
    audit_time       DATETIME    NULL,
    auditor_type     INT         NULL,
    app_code         VARCHAR(64) NOT NULL DEFAULT '',
    create_time      DATETIME    NULL,
    update_time      DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_hospital_health_alliance_member_alliance_uuid (alliance_uuid),
    KEY idx_hospital_health_alliance_member_hospital_id (hospital_id),
    KEY idx_hospital_health_alliance_member_app_code (app_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS hospital_health_alliance_service (
    id            BIGINT      NOT NULL AUTO_INCREMENT,
    view_id       VARCHAR(64) NULL,
    hospital_id   BIGINT      NULL,
    parent_hos_id BIGINT      NOT NULL DEFAULT 0 COMMENT 'center hospital of the alliance, 0 for the center itself',
    service_id    INT         NULL,
    alliance_uuid VARCHAR(64) NULL,
    status        INT         NOT NULL DEFAULT 1,
    create_time   DATETIME    NULL,
    update_time   DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_hospital_health_alliance_service_hospital_service (hospital_id, service_id),
    KEY idx_hospital_health_alliance_service_alliance_uuid (alliance_uuid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Tables of the video rooms and recorded consultation videos (MariaDB).

CREATE TABLE IF NOT EXISTS rtc_room (
    id          BIGINT      NOT NULL AUTO_INCREMENT COMMENT 'the room number the video clients join',
    view_id     VARCHAR(64) NULL,
    order_id    BIGINT      NOT NULL,
    order_type  INT         NOT NULL,
    status      INT         NOT NULL DEFAULT 1,
    create_time DATETIME    NULL,
    update_time DATETIME    NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_rtc_room_order (order_id, order_type),
    KEY idx_rtc_room_view_id (view_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS consultation_vedio (
    id                BIGINT        NOT NULL AUTO_INCREMENT,
    view_id           VARCHAR(64)   NULL,
    consultation_id   BIGINT        NULL,
    consultation_type INT           NULL,
    vedio_url         VARCHAR(1024) NULL,
    duration          BIGINT        NULL COMMENT 'seconds',
    start_time        DATETIME      NULL,
    end_time          DATETIME      NULL,
    status            INT           NOT NULL DEFAULT 1,
    create_time       DATETIME      NULL,
    update_time       DATETIME      NULL,
    PRIMARY KEY (id),
    KEY idx_consultation_vedio_url (vedio_url(255)),
    KEY idx_consultation_vedio_consultation_id (consultation_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS consultation_transcode_video (
    id            BIGINT        NOT NULL AUTO_INCREMENT,
    order_view_id VARCHAR(64)   NULL,
    order_type    INT           NULL,
    video_type    VARCHAR(32)   NULL,
    video_url     VARCHAR(1024) NULL,
    file_id       VARCHAR(128)  NULL,
    duration      BIGINT        NULL COMMENT 'seconds',
    status        INT           NOT NULL DEFAULT 1,
    create_time   DATETIME      NULL,
    update_time   DATETIME      NULL,
    PRIMARY KEY (id),
    KEY idx_consultation_transcode_video_order (order_view_id, order_type),
    KEY idx_consultation_transcode_video_file_id (file_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

-- Consultation orders (remote and MDT), their extension, MDT experts, pay trades, status and
-- operation logs, hospital special configuration, push config/log, merchant config and web RTC
-- rooms (MariaDB). MDT orders are rows of consultation too: application_channels outside
-- [10, 40) marks them (see MdtUtil); their invited experts are rows of consultation_mdt joined on
-- consultation_mdt.order_view_id = consultation.view_id.

CREATE TABLE IF NOT EXISTS consultation (
    id                           BIGINT        NOT NULL AUTO_INCREMENT,
    view_id                      VARCHAR(64)   NOT NULL COMMENT '订单编号',
    status                       INT           NOT NULL DEFAULT 0 COMMENT '订单状态 (OrderStatusEnum), -1 deleted',
    application_channels         INT           NULL DEFAULT 0 COMMENT '申请渠道 10..30 会诊, 40..80 MDT',
    type                         INT           NULL DEFAULT 0 COMMENT '4 视频 5 图文',
    service_code                 INT           NULL DEFAULT 0,
    group_id                     VARCHAR(128)  NULL DEFAULT '' COMMENT '群组id',
    doctor_id                    BIGINT        NULL DEFAULT 0 COMMENT '申请医生id',
    doctor_name                  VARCHAR(64)   NULL DEFAULT '',
    case_id                      BIGINT        NULL DEFAULT 0 COMMENT 'patient_case_info.id',
    dept_type                    INT           NULL DEFAULT 0,
    patient_id                   BIGINT        NULL DEFAULT 0,
    patient_name                 VARCHAR(64)   NULL DEFAULT '',
    expert_id                    BIGINT        NULL DEFAULT 0,
    expert_name                  VARCHAR(64)   NULL DEFAULT '',
    expert_type                  INT           NULL DEFAULT 0,
    expert_dep_id                BIGINT        NULL DEFAULT 0,
    expert_dept_name             VARCHAR(128)  NULL DEFAULT '',
    expert_hospital_id           BIGINT        NULL DEFAULT 0,
    expert_hos_name              VARCHAR(255)  NULL DEFAULT '',
    doctor_dep_id                BIGINT        NULL DEFAULT 0,
    doctor_dep_name              VARCHAR(128)  NULL,
    doctor_hospital_id           BIGINT        NULL DEFAULT 0,
    doctor_hos_name              VARCHAR(255)  NULL,
    consultation_date            VARCHAR(32)   NULL COMMENT 'yyyy-MM-dd',
    consultation_time            VARCHAR(32)   NULL COMMENT 'HH:mm:ss',
    accept_time                  VARCHAR(32)   NULL DEFAULT '' COMMENT 'yyyy-MM-dd HH:mm:ss',
    begin_time                   VARCHAR(32)   NULL,
    finish_time                  VARCHAR(32)   NULL,
    closed_time                  VARCHAR(32)   NULL,
    patient_signature            VARCHAR(1024) NULL,
    patient_signer_relationship  INT           NULL,
    patient_informed_consent_url VARCHAR(1024) NULL DEFAULT '',
    pay_time                     VARCHAR(32)   NULL,
    expert_second_dept_id        BIGINT        NULL DEFAULT 0,
    expert_second_dept_name      VARCHAR(128)  NULL DEFAULT '',
    doctor_second_dept_id        BIGINT        NULL DEFAULT 0,
    doctor_second_dept_name      VARCHAR(128)  NULL DEFAULT '',
    accompany_app_code           VARCHAR(64)   NULL DEFAULT '' COMMENT 'appCode of the applying doctor''s hospital',
    tencent_rong                 INT           NULL DEFAULT 1,
    report_status                INT           NULL DEFAULT 0 COMMENT '0 无 1 正式 2 草稿',
    group_url                    VARCHAR(1024) NULL DEFAULT '',
    dynamic_id                   VARCHAR(64)   NULL DEFAULT '',
    distribution_describe        VARCHAR(512)  NULL DEFAULT '',
    is_video_ongoing             VARCHAR(8)    NULL DEFAULT '',
    refund_reason                VARCHAR(512)  NULL,
    refuse_reason                VARCHAR(512)  NULL,
    is_refund                    INT           NULL,
    apply_refund_time            VARCHAR(32)   NULL,
    refund_status                INT           NULL COMMENT '10 申请 20 通过 30 拒绝',
    audit_time                   VARCHAR(32)   NULL,
    create_time                  DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time                  DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    UNIQUE KEY uk_consultation_view_id (view_id),
    KEY idx_consultation_doctor_id (doctor_id),
    KEY idx_consultation_expert_id (expert_id),
    KEY idx_consultation_patient_id (patient_id),
    KEY idx_consultation_create_time (create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会诊订单';

CREATE TABLE IF NOT EXISTS consultation_extend (
    id                      BIGINT         NOT NULL AUTO_INCREMENT,
    consultation_id         BIGINT         NOT NULL DEFAULT 0 COMMENT 'consultation.id',
    status                  INT            NULL DEFAULT 0,
    closer_id               BIGINT         NULL DEFAULT 0,
    closer_type             INT            NULL DEFAULT 0,
    close_reason            VARCHAR(512)   NULL DEFAULT '',
    video_id                VARCHAR(128)   NULL DEFAULT '',
    video_url               VARCHAR(1024)  NULL DEFAULT '',
    dcm_pack_url            VARCHAR(1024)  NULL DEFAULT '',
    dcm_file_url            TEXT           NULL,
    doctor_dist_code        BIGINT         NULL DEFAULT 0,
    doctor_phone            VARCHAR(32)    NULL DEFAULT '',
    expert_dist_code        BIGINT         NULL DEFAULT 0,
    expert_phone            VARCHAR(32)    NULL DEFAULT '',
    patient_sex             INT            NULL DEFAULT 0,
    patient_age             INT            NULL DEFAULT 0,
    patient_id_card         VARCHAR(32)    NULL DEFAULT '',
    patient_phone           VARCHAR(32)    NULL DEFAULT '',
    user_phone              VARCHAR(32)    NULL DEFAULT '',
    initiator_type          INT            NULL DEFAULT 0,
    price                   DECIMAL(12, 2) NULL DEFAULT 0,
    pay_state               INT            NULL DEFAULT 0,
    pay_type                INT            NULL DEFAULT 0,
    amission_fee            DECIMAL(12, 2) NULL DEFAULT 0,
    accompany_fee           DECIMAL(12, 2) NULL DEFAULT 0,
    service_fee             DECIMAL(12, 2) NULL DEFAULT 0,
    expert_first_deptid     BIGINT         NULL DEFAULT 0,
    expert_first_deptname   VARCHAR(128)   NULL DEFAULT '',
    doctor_first_dept_id    BIGINT         NULL DEFAULT 0,
    doctor_first_dept_name  VARCHAR(128)   NULL DEFAULT '',
    is_image_consultation   INT            NULL DEFAULT 0,
    image_consultation_time VARCHAR(32)    NULL DEFAULT '',
    image_price             DECIMAL(12, 2) NULL DEFAULT 0,
    payment_voucher         VARCHAR(1024)  NULL DEFAULT '',
    video_time              VARCHAR(32)    NULL DEFAULT '' COMMENT 'seconds',
    patient_no              VARCHAR(64)    NULL DEFAULT '',
    clinical_app_code       VARCHAR(64)    NULL DEFAULT '' COMMENT 'appCode of the expert''s hospital',
    qualified               INT            NULL DEFAULT -1 COMMENT '1 合格 -1 不合格',
    wechat_receipt          VARCHAR(255)   NULL DEFAULT '',
    alipay_receipt          VARCHAR(255)   NULL DEFAULT '',
    operation_remark        VARCHAR(512)   NULL DEFAULT '',
    operator                VARCHAR(64)    NULL DEFAULT '',
    mdt_pay_type            INT            NULL DEFAULT 0,
    create_time             DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time             DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_extend_consultation_id (consultation_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会诊订单扩展';

CREATE TABLE IF NOT EXISTS consultation_report (
    id            BIGINT        NOT NULL AUTO_INCREMENT,
    view_id       VARCHAR(64)   NULL DEFAULT '',
    order_view_id VARCHAR(64)   NULL COMMENT 'consultation.view_id',
    order_type    INT           NULL COMMENT '1 图文 2 电话 3 视频',
    diagnosis     TEXT          NULL,
    treat_plan    TEXT          NULL,
    attentions    TEXT          NULL,
    signature     VARCHAR(1024) NULL DEFAULT '',
    photo_report  TEXT          NULL COMMENT 'photo report urls, ; separated',
    reason        VARCHAR(512)  NULL DEFAULT '',
    mdt_view_id   VARCHAR(64)   NULL DEFAULT '',
    status        INT           NULL DEFAULT 1,
    create_time   DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time   DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_report_order_view_id (order_view_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会诊报告';

CREATE TABLE IF NOT EXISTS consultation_mdt (
    id                      BIGINT         NOT NULL AUTO_INCREMENT,
    view_id                 VARCHAR(64)    NOT NULL DEFAULT '' COMMENT '本行编号',
    order_view_id           VARCHAR(64)    NOT NULL DEFAULT '' COMMENT 'consultation.view_id',
    status                  INT            NULL COMMENT '201 未接诊 205 已接诊 ...',
    expert_id               BIGINT         NULL DEFAULT 0,
    expert_name             VARCHAR(64)    NULL DEFAULT '',
    expert_type             INT            NULL DEFAULT 0,
    expert_dep_id           BIGINT         NULL DEFAULT 0,
    expert_dep_name         VARCHAR(128)   NULL DEFAULT '',
    expert_hospital_id      BIGINT         NULL DEFAULT 0,
    expert_hospital_name    VARCHAR(255)   NULL DEFAULT '',
    accept_time             VARCHAR(32)    NULL DEFAULT '',
    expert_second_dept_id   BIGINT         NULL DEFAULT 0,
    expert_second_dept_name VARCHAR(128)   NULL DEFAULT '',
    amission_fee            DECIMAL(12, 2) NULL,
    expert_dist_code        VARCHAR(64)    NULL,
    expert_phone            VARCHAR(32)    NULL,
    expert_first_deptid     BIGINT         NULL,
    expert_first_deptname   VARCHAR(128)   NULL,
    clinical_appcode        VARCHAR(64)    NULL,
    create_time             DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time             DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_mdt_view_id (view_id),
    KEY idx_consultation_mdt_order_view_id (order_view_id),
    KEY idx_consultation_mdt_expert_id (expert_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = 'MDT会诊邀请的专家';

CREATE TABLE IF NOT EXISTS consultation_report_template (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    doctor_id   BIGINT       NOT NULL COMMENT '医生id',
    temp_name   VARCHAR(128) NOT NULL COMMENT '模板名称',
    temp_text   TEXT         NULL COMMENT '模板内容',
    status      INT          NOT NULL DEFAULT 1,
    create_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_report_template_doctor_id (doctor_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '医生的会诊报告模板';

CREATE TABLE IF NOT EXISTS operation_log (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    business_code INT          NULL COMMENT 'ConfigurationEnum',
    business_desc VARCHAR(255) NULL,
    order_view_id VARCHAR(64)  NULL,
    record_log    TEXT         NULL,
    status        INT          NOT NULL DEFAULT 1,
    create_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_operation_log_order (business_code, order_view_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '订单操作日志';

CREATE TABLE IF NOT EXISTS consultation_special_configuration (
    id            BIGINT   NOT NULL AUTO_INCREMENT,
    hospital_id   BIGINT   NULL,
    configuration BIGINT   NULL COMMENT 'ConfigurationEnum',
    status        INT      NOT NULL DEFAULT 1 COMMENT '1 有效 -1 无效',
    create_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time   DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_special_configuration_hospital (hospital_id, configuration)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '医院会诊特殊配置';

CREATE TABLE IF NOT EXISTS tencent_web_rtc (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    view_id     VARCHAR(64) NULL,
    user_id     BIGINT      NULL,
    room_id     INT         NULL,
    status      INT         NOT NULL DEFAULT 1,
    create_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_tencent_web_rtc_user_id (user_id),
    KEY idx_tencent_web_rtc_view_id (view_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '腾讯云web音视频房间号';

CREATE TABLE IF NOT EXISTS consultation_pay_info (
    id            BIGINT         NOT NULL AUTO_INCREMENT,
    view_id       BIGINT         NULL,
    order_view_id BIGINT         NULL COMMENT 'consultation.view_id',
    order_type    INT            NULL,
    trade_type    INT            NULL COMMENT 'TradeTypeEnum',
    pay_method    VARCHAR(32)    NULL,
    pay_channel   VARCHAR(32)    NULL,
    trade_no      VARCHAR(64)    NULL,
    bank_trade_no VARCHAR(64)    NULL,
    merchant_seq  VARCHAR(64)    NULL,
    bizsys_seq    VARCHAR(64)    NULL,
    total_price   DECIMAL(12, 2) NULL,
    pay_price     DECIMAL(12, 2) NULL,
    payment_time  VARCHAR(32)    NULL,
    status        INT            NOT NULL DEFAULT 1 COMMENT '1 发起支付 2 支付成功 -1 已关闭',
    create_time   DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time   DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_pay_info_trade_no (trade_no),
    KEY idx_consultation_pay_info_order (order_view_id, order_type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '订单支付交易';

CREATE TABLE IF NOT EXISTS consultation_status_log (
    id              BIGINT         NOT NULL AUTO_INCREMENT,
    view_id         VARCHAR(64)    NULL,
    consultation_id BIGINT         NULL,
    expert_id       BIGINT         NULL,
    from_status     INT            NULL,
    to_status       INT            NULL,
    pay_type        INT            NULL,
    price           DECIMAL(12, 2) NULL,
    status          INT            NOT NULL DEFAULT 1,
    create_time     DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time     DATETIME       NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_status_log_consultation_id (consultation_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '订单状态修改日志';

CREATE TABLE IF NOT EXISTS consultation_busi_push_config (
    id       BIGINT        NOT NULL AUTO_INCREMENT,
    app_code VARCHAR(64)   NULL COMMENT '业务节点编码',
    domain   VARCHAR(255)  NULL,
    uri      VARCHAR(512)  NULL,
    method   VARCHAR(16)   NULL,
    PRIMARY KEY (id),
    KEY idx_consultation_busi_push_config_app_code (app_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会诊服务业务对接配置';

CREATE TABLE IF NOT EXISTS consultation_busi_push_log (
    id               BIGINT        NOT NULL AUTO_INCREMENT,
    url              VARCHAR(1024) NULL,
    request_params   TEXT          NULL,
    response_result  TEXT          NULL,
    create_date_time DATETIME      NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '业务服务回调失败记录';

CREATE TABLE IF NOT EXISTS consultation_merchant_config (
    id               BIGINT      NOT NULL AUTO_INCREMENT,
    app_code         VARCHAR(64) NULL,
    merchant_seq     VARCHAR(64) NULL,
    biz_sys_seq      VARCHAR(64) NULL,
    old_node         INT         NULL,
    byh_merchant_seq VARCHAR(64) NULL,
    byh_sys_seq      VARCHAR(64) NULL,
    status           INT         NOT NULL DEFAULT 1,
    create_time      DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time      DATETIME    NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_consultation_merchant_config_app_code (app_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会诊商户配置';

-- Tables of the payment bills, doctor bills and multi-party bill allocation (MariaDB).

CREATE TABLE IF NOT EXISTS service_merchant_config (
    id           BIGINT       NOT NULL AUTO_INCREMENT,
    app_code     VARCHAR(64)  NOT NULL,
    merchant_seq VARCHAR(128) NULL COMMENT 'merchant / apply code at the aggregated pay platform',
    apply_id     VARCHAR(128) NULL COMMENT 'sent back in the pay platform notifications',
    apply_key    VARCHAR(256) NULL COMMENT 'signing key',
    status       INT          NULL DEFAULT 1,
    create_time  DATETIME     NULL,
    update_time  DATETIME     NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_service_merchant_config_app_code (app_code),
    KEY idx_service_merchant_config_apply_id (apply_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS service_pay_bill (
    id                BIGINT         NOT NULL AUTO_INCREMENT,
    app_code          VARCHAR(64)    NULL,
    organ_name        VARCHAR(255)   NULL,
    work_service_code VARCHAR(32)    NULL,
    service_code      VARCHAR(255)   NULL,
    apply_code        VARCHAR(128)   NULL,
    pay_channel       VARCHAR(32)    NULL,
    trade_time        DATETIME       NULL,
    trade_no          VARCHAR(128)   NULL,
    out_trade_no      VARCHAR(64)    NULL COMMENT 'consultation view id',
    deal_trade_no     VARCHAR(128)   NULL,
    trade_status      VARCHAR(32)    NULL,
    order_amount      DECIMAL(12, 2) NULL,
    deal_amount       DECIMAL(12, 2) NULL,
    refund_no         VARCHAR(128)   NULL,
    out_refund_no     VARCHAR(128)   NULL,
    refund_time       DATETIME       NULL,
    refund_amount     DECIMAL(12, 2) NULL,
    remark            VARCHAR(512)   NULL,
    status            INT            NULL COMMENT '3 paid, 6 refunded',
    create_time       DATETIME       NULL,
    update_time       DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_service_pay_bill_out_trade_no (out_trade_no),
    KEY idx_service_pay_bill_trade_time (trade_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS doctor_bill_info (
    id             BIGINT         NOT NULL AUTO_INCREMENT,
    uuid           VARCHAR(64)    NULL,
    doctor_id      BIGINT         NULL,
    source         VARCHAR(128)   NULL,
    type           INT            NULL COMMENT '0 expense, 1 income, 2 commission',
    sponsor        INT            NULL COMMENT '1 patient, 2 doctor',
    original_money DECIMAL(12, 2) NULL,
    subsidy_money  DECIMAL(12, 2) NULL,
    taxation_money DECIMAL(12, 2) NULL,
    audit_money    DECIMAL(12, 2) NULL,
    actual_money   DECIMAL(12, 2) NULL,
    pre_account    DECIMAL(12, 2) NULL,
    cur_account    DECIMAL(12, 2) NULL,
    remark         VARCHAR(512)   NULL,
    business_id    VARCHAR(64)    NULL COMMENT 'consultation view id',
    business_type  INT            NULL,
    status         INT            NULL COMMENT '1 valid (transferred), -1 pending, -99 invalid',
    create_time    DATETIME       NULL,
    update_time    DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_doctor_bill_info_doctor_id (doctor_id),
    KEY idx_doctor_bill_info_business_id (business_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS multiple_account_rule (
    id                          BIGINT         NOT NULL AUTO_INCREMENT,
    view_id                     VARCHAR(64)    NULL,
    name                        VARCHAR(255)   NULL,
    allocation_type_code        INT            NULL COMMENT '1 immediate, 2 on the bill day',
    allocation_type_name        VARCHAR(64)    NULL,
    schedule_code               INT            NULL COMMENT '1 daily, 2 weekly, 3 monthly, 4 quarterly',
    schedule_name               VARCHAR(64)    NULL,
    apply_amount_method_code    INT            NULL COMMENT '1 fixed amount, 2 percentage',
    apply_amount_method_name    VARCHAR(64)    NULL,
    apply_amount_standard       DECIMAL(12, 2) NULL,
    receive_amount_method_code  INT            NULL COMMENT '1 fixed amount, 2 percentage',
    receive_amount_method_name  VARCHAR(64)    NULL,
    receive_amount_standard     DECIMAL(12, 2) NULL,
    business_code               INT            NULL,
    business_name               VARCHAR(64)    NULL,
    whether_enable              INT            NULL COMMENT '0 disabled, 1 enabled',
    status                      INT            NULL DEFAULT 1 COMMENT '1 valid, 0 deleted',
    create_time                 DATETIME       NULL,
    update_time                 DATETIME       NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_multiple_account_rule_view_id (view_id),
    KEY idx_multiple_account_rule_business_code (business_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS multiple_sphere (
    id                       BIGINT       NOT NULL AUTO_INCREMENT,
    view_id                  VARCHAR(64)  NULL,
    multiple_account_rule_id BIGINT       NULL,
    type                     INT          NULL COMMENT '1 applying doctor, 2 receiving (expert) doctor',
    app_code                 VARCHAR(64)  NULL,
    app_name                 VARCHAR(128) NULL,
    hospital_id              BIGINT       NULL COMMENT '0 or null: any',
    hospital_name            VARCHAR(255) NULL,
    second_dept_id           BIGINT       NULL COMMENT '0 or null: any',
    position_id              BIGINT       NULL COMMENT 'profession code, 0 or null: any',
    position_name            VARCHAR(128) NULL,
    doctor_id                BIGINT       NULL COMMENT '0 or null: any',
    doctor_name              VARCHAR(128) NULL,
    status                   INT          NULL DEFAULT 1 COMMENT '1 valid, 0 deleted',
    create_time              DATETIME     NULL,
    update_time              DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_multiple_sphere_rule (multiple_account_rule_id),
    KEY idx_multiple_sphere_app_code (app_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS other_partake (
    id                       BIGINT         NOT NULL AUTO_INCREMENT,
    view_id                  VARCHAR(64)    NULL,
    multiple_account_rule_id BIGINT         NULL,
    name                     VARCHAR(255)   NULL,
    amount_method_code       INT            NULL COMMENT '1 fixed amount, 2 percentage',
    amount_method_name       VARCHAR(64)    NULL,
    amount_standard          DECIMAL(12, 2) NULL,
    status                   INT            NULL DEFAULT 1 COMMENT '1 valid, 0 deleted',
    create_time              DATETIME       NULL,
    update_time              DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_other_partake_rule (multiple_account_rule_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS bill_info (
    id                       BIGINT         NOT NULL AUTO_INCREMENT,
    multiple_account_rule_id BIGINT         NULL COMMENT 'null: no rule (manual settlement)',
    order_id                 BIGINT         NULL COMMENT 'consultation id',
    view_id                  VARCHAR(64)    NULL,
    status                   INT            NULL DEFAULT 1 COMMENT '1 valid, -1 voided',
    assign_status            INT            NULL DEFAULT 0 COMMENT '0 not allocated, 1 allocated',
    modifier_id              BIGINT         NULL,
    modifier_name            VARCHAR(64)    NULL,
    apply_doctor_id          BIGINT         NULL,
    apply_doctor_name        VARCHAR(64)    NULL,
    apply_doctor_income      DECIMAL(12, 4) NULL,
    apply_hospital_id        BIGINT         NULL,
    apply_hospital_name      VARCHAR(255)   NULL,
    apply_dept_id            BIGINT         NULL,
    apply_dept_name          VARCHAR(128)   NULL,
    apply_second_dept_id     BIGINT         NULL,
    apply_second_dept_name   VARCHAR(128)   NULL,
    receive_doctor_id        BIGINT         NULL,
    receive_doctor_name      VARCHAR(64)    NULL,
    receive_doctor_income    DECIMAL(12, 4) NULL,
    receive_hospital_id      BIGINT         NULL,
    receive_hospital_name    VARCHAR(255)   NULL,
    receive_dept_id          BIGINT         NULL,
    receive_dept_name        VARCHAR(128)   NULL,
    receive_second_dept_id   BIGINT         NULL,
    receive_second_dept_name VARCHAR(128)   NULL,
    whether_hand             INT            NULL DEFAULT 1 COMMENT '1 settle, 2 not processed for now',
    pay_amount               DECIMAL(12, 2) NULL,
    business_code            INT            NULL,
    business_name            VARCHAR(64)    NULL,
    order_view_id            VARCHAR(64)    NULL,
    remark                   VARCHAR(512)   NULL,
    settlement_operator_id   BIGINT         NULL,
    settlement_operator_name VARCHAR(64)    NULL,
    settling_time            DATETIME       NULL,
    account_rule_name        VARCHAR(255)   NULL,
    allocation_type_code     INT            NULL,
    allocation_type_name     VARCHAR(64)    NULL,
    schedule_code            INT            NULL,
    schedule_name            VARCHAR(64)    NULL,
    create_time              DATETIME       NULL,
    update_time              DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_bill_info_order_id (order_id),
    KEY idx_bill_info_business_rule (business_code, multiple_account_rule_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS other_bill_info (
    id               BIGINT         NOT NULL AUTO_INCREMENT,
    bill_info_id     BIGINT         NULL,
    other_partake_id BIGINT         NULL,
    view_id          VARCHAR(64)    NULL,
    partake_name     VARCHAR(255)   NULL,
    partake_income   DECIMAL(12, 4) NULL,
    status           INT            NULL DEFAULT 1,
    create_time      DATETIME       NULL,
    update_time      DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_other_bill_info_bill (bill_info_id),
    KEY idx_other_bill_info_partake (other_partake_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS income_modify_record (
    id                          BIGINT         NOT NULL AUTO_INCREMENT,
    bill_info_id                BIGINT         NULL,
    view_id                     VARCHAR(64)    NULL,
    status                      INT            NULL DEFAULT 1,
    apply_doctor_income_bak     DECIMAL(12, 4) NULL,
    apply_doctor_income_after   DECIMAL(12, 4) NULL,
    receive_doctor_income_bak   DECIMAL(12, 4) NULL,
    receive_doctor_income_after DECIMAL(12, 4) NULL,
    other_partake_income_bak    TEXT           NULL COMMENT 'JSON',
    other_partake_income_after  TEXT           NULL COMMENT 'JSON',
    modifier_id                 BIGINT         NULL,
    modifier_name               VARCHAR(64)    NULL,
    create_time                 DATETIME       NULL,
    update_time                 DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_income_modify_record_bill (bill_info_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4;
