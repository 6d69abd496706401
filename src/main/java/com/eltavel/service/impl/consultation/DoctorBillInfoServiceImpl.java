/*
 * Stores and lists doctor bill rows, and on audit or transfer also writes balances through the
 * remote doctor service. addOne derives the previous balance, audit money and status from a
 * DoctorBillVo, and inserts only when no bill exists yet for that business and doctor. addTransfer
 * invalidates the bills of a business id, reuses addOne for the receiving doctor and raises that
 * doctor's balance. updateStatus settles a bill, posts a flow record to a configured address,
 * writes the new balance and sends SMS, app and web notices. getListByCondition pages bills and
 * adds remote doctor, hospital and patient data to each row, and BillExcel turns those rows into
 * spreadsheet rows.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.common.PageResult;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.dao.consultation.DoctorBillInfoEntityMapper;
import com.eltavel.enums.BillBusinessTypeEnum;
import com.eltavel.enums.BillTypeEnum;
import com.eltavel.enums.UserTypeEnum;
import com.eltavel.exception.PushInfoException;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.feign.IOrganizationApiClient;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.vo.consultation.BillListQuery;
import com.eltavel.pojo.vo.consultation.BillListVo;
import com.eltavel.pojo.vo.consultation.DoctorBillHxgyVo;
import com.eltavel.pojo.vo.consultation.DoctorBillVo;
import com.eltavel.pojo.vo.consultation.ExcelData;
import com.eltavel.pojo.vo.consultation.NewTransferVo;
import com.eltavel.pojo.vo.consultation.excel.BillDataInfoVO;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationMerchantConfigService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.DoctorBillInfoService;
import com.eltavel.util.PushInfoManagerUtils;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.dto.doctor.DoctorSearchDTO;
import com.garretro.api.pojo.dto.doctor.FuzzyQueryDoctorDTO;
import com.garretro.api.pojo.dto.doctor.UpdateBalanceDTO;
import com.garretro.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.ListDoctorVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service
public class DoctorBillInfoServiceImpl implements DoctorBillInfoService {

    private static final Logger log = LoggerFactory.getLogger(DoctorBillInfoServiceImpl.class);

    /**
     * 账单状态-通用:无效
     */
    private static final Integer BILL_INVALID = -99;

    /**
     * 账单状态-新账单:无效
     */
    private static final int STATUS_INVALID = -1;
    /**
     * 账单状态-新账单:有效
     */
    private static final int STATUS_VALID = 1;

    /**
     * All reads and writes of bill rows go through this mapper; the selective insert and update
     * are used with partly filled entities.
     */
    @Autowired
    private DoctorBillInfoEntityMapper doctorBillInfoEntityMapper;
    /**
     * Remote doctor client used for detail lookups, name or phone searches and balance writes;
     * callers read getData() from its responses.
     */
    @Autowired
    private IDoctorApiClient doctorApiClient;
    @Autowired
    private ConsultationService consultationService;
    @Autowired
    PushInfoManagerUtils pushInfoManagerUtils;
    @Autowired
    private IOrganizationApiClient organizationApiClient;
    /**
     * Used only in updateStatus, to post the bill flow record.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private UserCenterRemote userCenterRemote;
    /**
     * Supplies the base address that "cloud/bill/addBillDetail" is appended to with no separator,
     * so it must end where that path can follow directly.
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;
    @Autowired
    private ConsultationMerchantConfigService consultationMerchantConfigService;
    @Autowired
    private ShortMessageManager shortMessageManager;
    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;
    /**
     * Resolves the app code for a hospital id in updateStatus and hospital details in
     * billDataInfoVOS.
     */
    @Autowired
    private RemoteManage remoteManage;



    /**
     * 新增doctorBillInfo
     *
     * @param doctorBillInfo
     * @return
     */
    @Override
    public int saveDoctorBillInfo(DoctorBillInfoEntity doctorBillInfo){
        // Returns the mapper's affected-row count; unlike addOne it does not check for an existing
        // bill with the same business and doctor.
        int i = doctorBillInfoEntityMapper.insertSelective(doctorBillInfo);
        return i;
    }

    /***
     * 获取单个DoctorBillInfo
     *
     * @param id
     * @return
     */
    @Override
    public DoctorBillInfoEntity getDoctorBillInfo(Long id){
        // billDataInfoVOS reads each bill through this lookup.
        DoctorBillInfoEntity doctorBillInfo = doctorBillInfoEntityMapper.selectByPrimaryKey(id);
        return doctorBillInfo;
    }

    /**
     * 更新DoctorBillInfo
     *
     * @param doctorBillInfo
     * @return
     */
    @Override
    public int updateDoctorBillInfo(DoctorBillInfoEntity doctorBillInfo){
        // Only the fields set on the passed entity are meant to change; the return value is the
        // affected-row count.
        int i = doctorBillInfoEntityMapper.updateByPrimaryKeySelective(doctorBillInfo);
        return i;
    }

    /**
     * 删除DoctorBillInfo
     *
     * @param id
     * @return
     */
    @Override
    public int deleteDoctorBillInfo(Long id){
        // Soft delete: the entity carries only the id and status -1 (the same value as
        // STATUS_INVALID), so the selective update changes just the status and the row stays in
        // place.
        DoctorBillInfoEntity doctorBillInfo = new DoctorBillInfoEntity();
        doctorBillInfo.setId(id);
        doctorBillInfo.setStatus(-1);
        int i= doctorBillInfoEntityMapper.updateByPrimaryKeySelective(doctorBillInfo);
        return i;
    }

    /**
     * 新增账单
     * @param doctorBillVo
     * @return
     */
    @Override
    @Transactional
    public DoctorBillInfoEntity addOne(DoctorBillVo doctorBillVo){
        // The business id is passed first and the doctor id second. Saving the same report again
        // must not add a second bill, so an existing pair returns a new empty entity (no id)
        // rather than null.
        int billCount = doctorBillInfoEntityMapper.countByDoctorIdAndBusinessId(doctorBillVo.getBusinessId(),doctorBillVo.getDoctorId());
        if(billCount > 0 ){
            log.error("=====由于多次修改保存会诊报告,账单已经存在，不重复添加！=====");
            return new DoctorBillInfoEntity();
        }
        //获取医生信息，获取当前余额
        DoctorEntityInfoVO doctorEntityInfoVO = getDoctorInfo(doctorBillVo.getDoctorId());
        // A doctor with no balance yet counts as zero, so the BigDecimal arithmetic below never
        // meets null.
        if (doctorEntityInfoVO.getBalance() == null) {
            doctorEntityInfoVO.setBalance(BigDecimal.ZERO);
        }

        DoctorBillInfoEntity result = new DoctorBillInfoEntity();
        // Each bill gets a fresh UUID at creation.
        result.setUuid(UuidUtils.generateUUID());
        result.setDoctorId(doctorBillVo.getDoctorId());
        result.setSource(doctorBillVo.getSource());
        result.setType(doctorBillVo.getType());
        result.setSponsor(doctorBillVo.getSponsor());
        //原始金额
        result.setOriginalMoney(doctorBillVo.getOriginalMoney());
        //补贴金额
        BigDecimal subsidyMoney = doctorBillVo.getSubsidyMoney() == null ? BigDecimal.ZERO : doctorBillVo.getSubsidyMoney();
        result.setSubsidyMoney(subsidyMoney);
        //税金
        result.setTaxationMoney(BigDecimal.ZERO);
        // Comparing with == unboxes getBusinessType(), so it must not be null. For a withdrawal
        // the previous balance is the balance plus the amount; for example, balance 300 and a
        // withdrawal of 100 give a preAccount of 400.
        if(doctorBillVo.getBusinessType() == BillBusinessTypeEnum.WITHDRAW.getValue().intValue()){
            result.setPreAccount(doctorEntityInfoVO.getBalance().add(doctorBillVo.getOriginalMoney())) ;
        }else{
            result.setPreAccount(doctorEntityInfoVO.getBalance()) ;
        }


        //入账是原始金额+补助金额-税金，退款是：原始金额+退税金额=审核金额
        if(result.getType() == BillTypeEnum.INCOME.getValue().intValue() || result.getType() == BillTypeEnum.COMMISSION.getValue().intValue()){
            result.setAuditMoney(result.getOriginalMoney().add(result.getSubsidyMoney()).subtract(result.getTaxationMoney()));
        }else if(result.getType() == BillTypeEnum.EXPEND.getValue().intValue()){
            result.setAuditMoney(result.getOriginalMoney().add(result.getTaxationMoney()));
            //出账时计算当前余额
            result.setCurAccount(result.getPreAccount().subtract(result.getAuditMoney()));
        }
        //备注
        result.setRemark(doctorBillVo.getRemark());
        //业务订单Id
        result.setBusinessId(doctorBillVo.getBusinessId());
        //业务订单类型
        result.setBusinessType(doctorBillVo.getBusinessType());
        //账单状态
        if(doctorBillVo.getBillStatus() == STATUS_VALID){
            result.setStatus(STATUS_VALID);
        }else if(doctorBillVo.getBillStatus() == STATUS_INVALID){
            result.setStatus(STATUS_INVALID);
        }
        //提现时实际金额等于审核金额
        if(doctorBillVo.getBusinessType() == BillBusinessTypeEnum.WITHDRAW.getValue().intValue()){
            result.setActualMoney(result.getAuditMoney());
        }
        //新增账单
        int addFlag = doctorBillInfoEntityMapper.insertSelective(result);
        if(addFlag > 0){
            return result;
        }else {
            return null;
        }
    }

    /**
     * The id is narrowed to int for the BaseDTO. The response's data is returned without checking
     * its code, so it may be null; getListByCondition and updateStatus check for that.
     */
    private DoctorEntityInfoVO getDoctorInfo(Long doctorId) {
        BaseDTO baseDTO =  new BaseDTO();
        baseDTO.setId(doctorId.intValue());
        BaseResponse<DoctorEntityInfoVO> doctorEntityInfoVOBaseResponse = doctorApiClient.endQueryDoctorDetailInfo(baseDTO);
        DoctorEntityInfoVO doctorEntityInfoVO = doctorEntityInfoVOBaseResponse.getData();
        return doctorEntityInfoVO;
    }

    /**
     * 后台账单查询
     *
     * @return 账单信息
     */
    @Override
    public PageResult<List<BillListVo>> getListByCondition(BillListQuery billListQuery){
        // If either paging value is missing, both are reset to page 1 and size 10.
        if(billListQuery.getPageNum() == null || billListQuery.getPageSize() == null){
            billListQuery.setPageNum(1);
            billListQuery.setPageSize(10);
        }
        // PageHelper keeps the page on the current thread and applies it to the next MyBatis
        // query. The doctor lookups in between are remote calls, so that query is
        // selectByCondition below.
        PageHelper.startPage(billListQuery.getPageNum(),billListQuery.getPageSize());
        PageResult<List<BillListVo>> result = new PageResult<>();
        Page<BillListVo> voList = new Page<>();
        String doctorIds = "";
        if(StringUtils.isNotBlank(billListQuery.getDoctorName())) {
            FuzzyQueryDoctorDTO fuzzyQueryDoctorDTO = new FuzzyQueryDoctorDTO();
            // The fuzzy doctor search is sent with doctor id 0 and the name as its search
            // parameter.
            fuzzyQueryDoctorDTO.setDoctorId(0);
            fuzzyQueryDoctorDTO.setSearchParam(billListQuery.getDoctorName());
            BaseResponse<List<ListDoctorVO>> baseResponse = doctorApiClient.queryDoctorListByNameOrTelphone(fuzzyQueryDoctorDTO);
            List<ListDoctorVO> listDoctorVOS = baseResponse.getData();
            // No doctor matches the name, so the list is empty. The pending page is cleared so it
            // cannot attach to another query on this thread, and the result returns with no page
            // data or totals.
            if (listDoctorVOS == null || listDoctorVOS.isEmpty()) {
                PageHelper.clearPage();
                return result;
            } else {
                // Matching doctor ids are joined for the mapper's doctorIds filter; for example,
                // ids 12 and 45 become "12,45".
                List<String> doctorIdList = listDoctorVOS.stream().map(listDoctorVo ->
                        listDoctorVo.getDoctorId().toString()).collect(Collectors.toList());
                doctorIds = String.join(",", doctorIdList);
                billListQuery.setDoctorIds(doctorIds);
            }
        }
        //搜索框：可以根据订单id查询也可以根据医院、科室、联系方式；
        String searchText = billListQuery.getSearchText();
        if(StringUtils.isNotBlank(searchText)){
            // Text of 16 or more characters is taken as a business id alone, and the search text
            // is cleared. The check below reads the local copy, so exactly one branch runs.
            if(searchText.length() >= 16){
                log.info("=====================订单viewId搜索========================");
                billListQuery.setSearchText("");
                billListQuery.setBusinessId(searchText);
            }

            // Shorter text is used both as the business id and as a doctor search of type 2. The
            // search text is then replaced by the found doctor ids, for example "3,8". With no
            // match it becomes "0" rather than blank.
            if(searchText.length() <16){
                log.info("=====================搜索========================");
                billListQuery.setBusinessId(searchText);
                DoctorSearchDTO doctorSearchDTO = new DoctorSearchDTO();
                doctorSearchDTO.setSearchParam(searchText);
                doctorSearchDTO.setType(2);
                BaseResponse<List<Integer>> doctorIdListResponse = doctorApiClient.endQueryDoctorInfo(doctorSearchDTO);
                List<Integer> doctorIdListFromSearchText = doctorIdListResponse.getData();
                String doctorIdsFromSearchText = "";
                if(doctorIdListFromSearchText != null && !doctorIdListFromSearchText.isEmpty()){
                    List<String> doctorIdStrListFromSearchText = doctorIdListFromSearchText.stream().map(id -> id.toString()).collect(Collectors.toList());
                    doctorIdsFromSearchText = String.join(",", doctorIdStrListFromSearchText);
                    log.info("=====================doctorIdsFromSearchText{}",doctorIdsFromSearchText);
                    billListQuery.setSearchText(doctorIdsFromSearchText);
                }else {
                    billListQuery.setSearchText("0");
                }
            }
        }
        log.info("billListQuery: [{}]",billListQuery.toString());
        // This query is the one PageHelper pages; the returned Page carries the total and page
        // count used below.
        Page<DoctorBillInfoEntity> entityPage = doctorBillInfoEntityMapper.selectByCondition(billListQuery);
        // Each row costs one doctor call, one organization call and one consultation lookup, so
        // the work grows with page size. BillExcel asks for one page holding every requested bill.
        for (DoctorBillInfoEntity entity : entityPage) {
            BillListVo vo = new BillListVo();
            vo.setDoctorBillInfoEntity(entity);
            DoctorEntityInfoVO doctorEntityInfoVO = getDoctorInfo(entity.getDoctorId());

            //获取用户信息
            if(doctorEntityInfoVO != null){
                vo.setBalance(doctorEntityInfoVO.getBalance());
                vo.setDoctorName(doctorEntityInfoVO.getName());
            }
            // The organization query is still sent when the doctor is unknown, just without an
            // organ id; a null result only leaves the hospital name empty.
            QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
            if(doctorEntityInfoVO != null){
                queryOrganDetailDTO.setOrganId(doctorEntityInfoVO.getOrganId());
            }
            BaseResponse<QueryOrganDetailVO> organDetailVOBaseResponse = organizationApiClient.queryOrganDetail(queryOrganDetailDTO);
            QueryOrganDetailVO organDetailVO = organDetailVOBaseResponse.getData();
            //获取医院
            if(organDetailVO != null){
                vo.setHospitalName(organDetailVO.getOrganName());
            }
            if(doctorEntityInfoVO != null){
                vo.setStandardDept(doctorEntityInfoVO.getStdFirstDeptName());
                vo.setTelephone(doctorEntityInfoVO.getContactMobile());
                vo.setUserType(doctorEntityInfoVO.getDoctorType());
            }

            // The bill's business id is used as the consultation view id; the patient name is
            // filled only when a consultation is found.
            String orderViewId = entity.getBusinessId();
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
            if(null != consultationEntity){
                vo.setPatientName(consultationEntity.getPatientName());
            }

            voList.add(vo);

        }
        //两条账单时按业务类型排序
        if(entityPage!= null && entityPage.size() == 2 && voList.get(1).getDoctorBillInfoEntity().getBusinessType() > voList.get(0).getDoctorBillInfoEntity().getBusinessType()  ){
            Collections.reverse(voList);
        }
        if(entityPage != null){
            result.setTotal(entityPage.getTotal());
            result.setPages(entityPage.getPages());
        }
        // The echoed paging values are the ones used for the query, including the defaults set
        // above.
        result.setPageNum(billListQuery.getPageNum());
        result.setPageSize(billListQuery.getPageSize());
        result.setPageData(voList);
        return result;
    }

    /**
     * 更新标识
     * @param billId
     */
    @Override
    @Transactional(rollbackFor = Exception.class,noRollbackFor = PushInfoException.class)
    public int updateStatus(Long billId, BigDecimal actualMoney,String auditor) {
        //更新账户状态
        DoctorBillInfoEntity billInfoEntity = doctorBillInfoEntityMapper.selectByPrimaryKey(billId);
        //获取医生信息，获取当前余额
        DoctorEntityInfoVO doctorEntityInfoVO = billInfoEntity == null ? null : getDoctorInfo(billInfoEntity.getDoctorId());
        // A missing bill or doctor skips everything and returns 0 at the end.
        if(billInfoEntity != null && doctorEntityInfoVO != null){
            // Settling sets status 1 (the same value as STATUS_VALID) and stores the auditor in
            // the remark, replacing any earlier remark.
            billInfoEntity.setStatus(1);
            billInfoEntity.setRemark(auditor);
            //实际金额
            billInfoEntity.setActualMoney(actualMoney);
            //修改前的余额
            billInfoEntity.setPreAccount(doctorEntityInfoVO.getBalance());
            //无余额时当前余额即实际金额
            if(billInfoEntity.getPreAccount() == null){
                billInfoEntity.setCurAccount(actualMoney);
            }else{
                billInfoEntity.setCurAccount(billInfoEntity.getPreAccount().add(actualMoney));
            }
            int updateFlag = doctorBillInfoEntityMapper.updateByPrimaryKeySelective(billInfoEntity);
            // If the row was not updated, the method returns 0 before any remote call or notice.
            if(updateFlag <= 0){
                return 0;
            }
            //入账和退款都必须添加账单流水
            DoctorBillHxgyVo doctorBillHxgyVo = new DoctorBillHxgyVo();
            //账目状态 0:未到账 1:已到账
            doctorBillHxgyVo.setBillStatus(1);
            //账目总金额
            doctorBillHxgyVo.setBillMoney(actualMoney);
            //账单类型 0:支出 1:收入
            doctorBillHxgyVo.setBillType(1);
            //订单id
            doctorBillHxgyVo.setOrderId(billInfoEntity.getBusinessId());
            //医生id
            doctorBillHxgyVo.setObjectId(billInfoEntity.getDoctorId().toString());
            //创建者
            doctorBillHxgyVo.setCreator(auditor);
            //订单类型
            String businessType = getBusinessTypeName(billInfoEntity.getBusinessType());
            doctorBillHxgyVo.setServCode(businessType);
            //获取科室
            doctorBillHxgyVo.setDeptName(doctorEntityInfoVO.getStdFirstDeptName());
            //医生姓名
            doctorBillHxgyVo.setDoctorName(doctorEntityInfoVO.getName());
            //实际金额
            doctorBillHxgyVo.setOrderMoney(billInfoEntity.getActualMoney());
            //流水号
            doctorBillHxgyVo.setTransactionId(UuidUtils.generateUUID());
            //获取appCode
            String appCode = remoteManage.getAppCodeByHospitalId(doctorEntityInfoVO.getOrganId());
            doctorBillHxgyVo.setOrganCode(doctorEntityInfoVO.getOrganId().toString());
            doctorBillHxgyVo.setAppCode(appCode);
            QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
            queryOrganDetailDTO.setOrganId(doctorEntityInfoVO.getOrganId());
            BaseResponse<QueryOrganDetailVO> queryOrganDetailVOBaseResponse = organizationApiClient.queryOrganDetail(queryOrganDetailDTO);
            QueryOrganDetailVO queryOrganDetailVO = queryOrganDetailVOBaseResponse.getData();
            // The organization response data is used without a null check.
            doctorBillHxgyVo.setHospitalName(queryOrganDetailVO.getOrganName());

            //调用Hxgy , 保存账户流水
            String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                    .append("cloud/bill/addBillDetail").toString();
            log.info("======addBillDetail调用时的url是:" + url + "====传入的参数是:" + doctorBillHxgyVo.toString());
            //提交审核时添加账单流水到HXGY;
            BaseResponse baseResponse = restTemplate.postForObject(url,doctorBillHxgyVo, BaseResponse.class);
            log.info("====addBillDetail返回的baseResponse:" + baseResponse);

            // This repeats the balance sum used for curAccount, treating a null balance as zero,
            // so 200 plus 50 gives 250 again. The sum is sent as the new absolute balance, not as
            // a delta.
            BigDecimal bigDecimal = doctorEntityInfoVO.getBalance() == null ? BigDecimal.ZERO : doctorEntityInfoVO.getBalance();
            doctorEntityInfoVO.setBalance(bigDecimal.add(billInfoEntity.getActualMoney()));
            //调用UC 修改账户余额
            UpdateBalanceDTO updateBalanceDTO = new UpdateBalanceDTO();
            updateBalanceDTO.setBalance(bigDecimal.add(billInfoEntity.getActualMoney()));
            updateBalanceDTO.setDoctorId(billInfoEntity.getDoctorId().intValue());
            BaseResponse updateDoctorBalanceResponse = doctorApiClient.updateDoctorBalance(updateBalanceDTO);
            //推送短信、app、web消息
            //金额为0，不推送消息
            if(billInfoEntity.getActualMoney().compareTo(BigDecimal.ZERO) == 0){
                return Integer.valueOf(updateDoctorBalanceResponse.getCode());
            }
            // The user id found for the doctor is needed by the app and web pushes below.
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(doctorEntityInfoVO.getId());
            //短信
            try {
                shortMessageManager.verifyDoctorBillInfo(billInfoEntity,doctorEntityInfoVO.getRegisterMobile(),doctorEntityInfoVO.getOrganId());
            } catch (Exception e) {
                log.error(e.getMessage(),e);
            }

            //app消息
            try {
                webAndAppMessageManager.verifyYoumengDoctorBillInfo(doctorInfoRespVO, billInfoEntity,doctorEntityInfoVO.getOrganId().longValue());
                log.info("================入账app推送完成=============");
            } catch (Exception e) {
                log.error(e.getMessage(),e);
            }

            //web消息
            try {
                webAndAppMessageManager.verifyGoeasyDoctorBillInfo(doctorInfoRespVO, billInfoEntity,doctorEntityInfoVO.getOrganId().longValue());
                log.info("================入账web推送完成=============");
            } catch (Exception e) {
                log.error(e.getMessage(),e);
            }
            // Returns the balance write's response code converted to an Integer, not the count of
            // updated rows.
            return Integer.valueOf(updateDoctorBalanceResponse.getCode());
        }
        return 0;
    }

    /**
     * Looks up the display name of the business type. Each pair of display names (receiving and
     * accompanying, for picture-text or video, hospital or personal) shares one service code. Any
     * other display name leaves the empty string.
     */
    private String getBusinessTypeName(Integer businessType) {
        String businessTypeStr = "";
        String businessTypeName = BillBusinessTypeEnum.getByValue(businessType).getDisplay();
        if("医院图文会诊接诊".equals(businessTypeName) || "医院图文会诊陪诊".equals(businessTypeName)){
             businessTypeStr = "ylttw";
        }
        if("医院视频会诊接诊".equals(businessTypeName) || "医院视频会诊陪诊".equals(businessTypeName)){
             businessTypeStr = "yltsp";
        }
        if("个人图文会诊接诊".equals(businessTypeName) || "个人图文会诊陪诊".equals(businessTypeName)){
            businessTypeStr = "zjtw";
        }
        if("个人视频会诊接诊".equals(businessTypeName) || "个人视频会诊陪诊".equals(businessTypeName)){
            businessTypeStr = "zjsp";
        }
        return businessTypeStr;
    }

    /**
     * 获取账户金额总数（不分页）
     * @param viewId
     * @return
     */
    @Override
    public BigDecimal getMoneySum(String viewId) {
        String hospitalIds = "";
        return doctorBillInfoEntityMapper.selectMoneySum(hospitalIds);
    }

    @Override
    @Transactional
    public DoctorBillInfoEntity addTransfer(NewTransferVo newTransferVo) {
        // The business id is trimmed before the lookup, and a null id throws here.
        String businessId = newTransferVo.getBusinessId().trim();
        //查询待划拨的业务订单详情
        DoctorBillInfoEntity billInfoEntity = doctorBillInfoEntityMapper.selectByBusinessId(businessId);
        if(billInfoEntity == null){
            log.info("========待划拨的业务订单不存在============");
            return null;
         }
        //先将原来的订单置为无效（-99）
        doctorBillInfoEntityMapper.invalidBill(businessId,STATUS_INVALID,BILL_INVALID);

        //生成新账单
        DoctorBillVo doctorBillVo = new DoctorBillVo();
        // The new bill keeps the source, business id, business type and bill type of the old bill,
        // but takes the doctor and amount from the transfer. It has zero subsidy and valid status.
        doctorBillVo.setBillStatus(STATUS_VALID);
        doctorBillVo.setSubsidyMoney(BigDecimal.ZERO);
        doctorBillVo.setSource(billInfoEntity.getSource());
        doctorBillVo.setOriginalMoney(newTransferVo.getMoney());
        doctorBillVo.setDoctorId(newTransferVo.getDoctorId());
        doctorBillVo.setBusinessId(billInfoEntity.getBusinessId());
        doctorBillVo.setBusinessType(billInfoEntity.getBusinessType());
        doctorBillVo.setType(billInfoEntity.getType());
        doctorBillVo.setRemark(newTransferVo.getRemark());
        // If the receiving doctor already has a bill for this business id, addOne inserts nothing
        // and returns an empty entity; the code below does not look at that result.
        DoctorBillInfoEntity entity = addOne(doctorBillVo);


        // The receiving doctor's balance is raised by the transfer amount, with null treated as
        // zero: 300 plus 100 gives 400. The balance write's response is not checked.
        DoctorEntityInfoVO doctorEntityInfoVO = getDoctorInfo(newTransferVo.getDoctorId());
        BigDecimal balance = doctorEntityInfoVO.getBalance() == null ? BigDecimal.ZERO : doctorEntityInfoVO.getBalance();
        balance = newTransferVo.getMoney().add(balance);

        doctorEntityInfoVO.setBalance(balance);
        //调用UC 修改账户余额
        UpdateBalanceDTO updateBalanceDTO = new UpdateBalanceDTO();
        updateBalanceDTO.setBalance(balance);
        updateBalanceDTO.setDoctorId(newTransferVo.getDoctorId().intValue());
        doctorApiClient.updateDoctorBalance(updateBalanceDTO);

        return entity;
    }

    /**
     * 拼装账单导出excel对象
     * @param ids 账单id
     * @return
     */
    @Override
    public ExcelData BillExcel(String ids) {
        BillListQuery query = new BillListQuery();
        // Both paging values are set, so getListByCondition keeps them and does not apply its
        // defaults.
        query.setPageNum(1);
        // One page holds every bill asked for.
        query.setPageSize(Integer.MAX_VALUE);
        // The normalized id list goes into sqlExtend, which the mapper query uses.
        query.setSqlExtend(joinBillIds(ids));
        //账单列表
        List<BillListVo> pageData = getListByCondition(query).getPageData();
        ExcelData excelData = new ExcelData();
        excelData.setName("医生账单表");
        //正文
        excelData.setRows(billToExcel(pageData));
        //表头
        excelData.setTitles(billTitle());

        return excelData;
    }

    /**
     * Blank input is returned unchanged, including null. Otherwise each part is trimmed, empty
     * parts are dropped, and each is parsed as a long and printed again, so " 7, 012,,9" becomes
     * "7,12,9". Text that is not a number throws NumberFormatException.
     */
    private String joinBillIds(String ids) {
        if (StringUtils.isBlank(ids)) {
            return ids;
        }
        return Arrays.stream(ids.split(","))
                .map(String::trim)
                .filter(StringUtils::isNotEmpty)
                .map(Long::parseLong)
                .map(String::valueOf)
                .collect(Collectors.joining(","));
    }

    /**
     * The ten titles follow the column order that billRow writes.
     */
    private List<String> billTitle(){

        List<String> result = new ArrayList<>();
        result.add("编号");
        result.add("医生姓名");
        result.add("诊疗订单编号");
        result.add("医院名称");
        result.add("科室");
        result.add("服务类型");
        result.add("联系方式");
        result.add("类型");
        result.add("操作金额");
        result.add("订单状态");


        return result;
    }
    /**
     * 模型转Excel对象
     * @param listVos
     * @return
     */
    private List<List<Object>> billToExcel(List<BillListVo> listVos){
        List<List<Object>> result = new ArrayList<>();
        for (BillListVo vo : listVos) {
            result.add(billRow(vo));
        }

        return result;
    }

    /**
     * Builds ten cells when the status is 1 or -1; any other status leaves off the last cell.
     */
    private List<Object> billRow(BillListVo vo){
        List<Object> result = new ArrayList<>();

        DoctorBillInfoEntity entity = vo.getDoctorBillInfoEntity();
        result.add(entity.getId());
        result.add(vo.getDoctorName());
        result.add(entity.getBusinessId());
        result.add(vo.getHospitalName());
        result.add(vo.getStandardDept());
        // 订单类型
        try {
            result.add(BillBusinessTypeEnum.getByValue(Integer.valueOf(entity.getBusinessType())).getDisplay());
        }catch (RuntimeException e){
            result.add("");
        }
        result.add(vo.getTelephone());
        try {
            // The user type cell falls back to empty in the same way.
            result.add(UserTypeEnum.getByValue(vo.getUserType()).getDisplay());
        }catch (RuntimeException e){
            result.add("");
        }
        result.add(entity.getActualMoney());
        // The status is unboxed for both comparisons, so a null status throws here.
        if(entity.getStatus() == 1 ){
            result.add("已划拨");
        }else if(entity.getStatus() == -1){
            result.add("待处理");
        }

        return result;
    }

    @Override
    public List<BillDataInfoVO> billDataInfoVOS(String ids) {
        List<BillDataInfoVO> billDataInfoVOS = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        // Text without a comma is used as a single id; with commas, only the whole string is
        // trimmed before splitting.
        if (ids.contains(",")){
            idList = Arrays.asList(ids.trim().split(","));
        }else {
            idList.add(ids);
        }

        for (String s :idList){
            // Each id costs a bill lookup, a doctor lookup and a hospital lookup, and every result
            // is dereferenced, so each id must point to an existing bill and doctor.
            DoctorBillInfoEntity doctorBillInfoEntity = getDoctorBillInfo(Long.parseLong(s));
            BillDataInfoVO billDataInfoVO = new BillDataInfoVO();
            billDataInfoVO.setId(doctorBillInfoEntity.getId().toString());
            DoctorEntityInfoVO doctorEntityInfoVO = getDoctorInfo(doctorBillInfoEntity.getDoctorId());
            billDataInfoVO.setDocName(doctorEntityInfoVO.getName());
            billDataInfoVO.setBusinessId(doctorBillInfoEntity.getBusinessId());
            //医院名称
            billDataInfoVO.setDocHosName(remoteManage.getHospitalDetailById((long)doctorEntityInfoVO.getOrganId()).getOrganName());
            billDataInfoVO.setDocDeptName(doctorEntityInfoVO.getHospitalDeptName());
            //服务类型
            billDataInfoVO.setServerTypeDesc(StringUtil.isNotBlank(doctorBillInfoEntity.getSource()) ?doctorBillInfoEntity.getSource() : "");
            billDataInfoVO.setPatientPhone(doctorEntityInfoVO.getRegisterMobile());
            billDataInfoVO.setMoney(doctorBillInfoEntity.getActualMoney() !=null ? doctorBillInfoEntity.getActualMoney().toString():"");
            // The Integer status is widened to compare with 1L; 1 gives the settled label, and
            // every other value, -1 included, gives the pending label.
            billDataInfoVO.setOrderStatusDesc(doctorBillInfoEntity.getStatus()==1L ? "已划拨" :"待处理");
            String userTypeDesc = "";
            // The sponsor is matched against the patient and specialist user types; any other
            // value, null included, gives the third label.
            if (UserTypeEnum.PATIENT.getValue().equals(doctorBillInfoEntity.getSponsor())){
                userTypeDesc = "患者";
            }else if (UserTypeEnum.SPECIALIST.getValue().equals(doctorBillInfoEntity.getSponsor())){
                userTypeDesc = "医生";
            }else {
                userTypeDesc = "其他";
            }
            billDataInfoVO.setUserType(userTypeDesc);

            billDataInfoVOS.add(billDataInfoVO);
        }

        return billDataInfoVOS;
    }

    @Override
    public List<DoctorBillInfoEntity> getByBusinessIdAndDoctorId(String businessId) {
        // Only the business id is passed to the mapper.
        return doctorBillInfoEntityMapper.getByBusinessIdAndDoctorId(businessId);
    }


}
