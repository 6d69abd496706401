/*
 * Validates and stores referrals with their linked case, surgery and other-info records, handles
 * review decisions, builds paged and detail views for a hospital, and keeps each user's referral
 * drafts in a Redis sorted set. save inserts the referral row first so that its generated id can
 * link the patient records inserted afterwards, through the three link helpers at the end, all
 * inside one transaction. verifyReferral loads the stored referral and, on approval, sends derived
 * patient data to the remote patient service before the mapper updates the state. The draft
 * methods run through excute, which borrows a pooled Jedis connection and yields null when a Redis
 * call throws. Each draft is stored as a JSON string scored by its save timestamp, and that score
 * also serves as the draft's id.
 */
package com.eltavel.service.impl.referral;

import com.alibaba.fastjson.JSON;
import com.eltavel.common.Function;
import com.eltavel.common.PageResult;
import com.eltavel.dao.referral.ReferralMapper;
import com.eltavel.enums.GanderEnum;
import com.eltavel.enums.InformationEnum;
import com.eltavel.enums.ReferralEnum;
import com.eltavel.feign.IPatientServiceFeignClient;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;
import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;
import com.eltavel.pojo.entity.referral.CaseReferralEntity;
import com.eltavel.pojo.entity.referral.OtherInfoReferralEntity;
import com.eltavel.pojo.entity.referral.ReferralEntity;
import com.eltavel.pojo.entity.referral.SurgeryReferralEntity;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.pojo.vo.patient.PatientConsulVO;
import com.eltavel.pojo.vo.referral.PatientCaseInfoVo;
import com.eltavel.pojo.vo.referral.PatientCaseVo;
import com.eltavel.pojo.vo.referral.PatientOtherInfoVo;
import com.eltavel.pojo.vo.referral.PatientSurgeryInfoVo;
import com.eltavel.pojo.vo.referral.ReferraVerifyVo;
import com.eltavel.pojo.vo.referral.ReferralCurtVo;
import com.eltavel.pojo.vo.referral.ReferralDetailListVo;
import com.eltavel.pojo.vo.referral.ReferralDetailVo;
import com.eltavel.pojo.vo.referral.ReferralDraftVo;
import com.eltavel.pojo.vo.referral.ReferralPageParamVo;
import com.eltavel.pojo.vo.referral.ReferralPageVo;
import com.eltavel.pojo.vo.referral.ReferralSaveAllVo;
import com.eltavel.pojo.vo.referral.ReferralVo;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.service.patient.PatientOtherInfoService;
import com.eltavel.service.patient.PatientSurgeryInfoService;
import com.eltavel.service.referral.CaseReferralService;
import com.eltavel.service.referral.OtherInfoReferralService;
import com.eltavel.service.referral.ReferralService;
import com.eltavel.service.referral.SurgeryReferralService;
import com.eltavel.util.DateUtils;
import com.eltavel.util.RandomUtil;
import com.eltavel.util.RedisUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.lordeza.patientservice.api.pojo.vo.SavePatientInfoReqVo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Transaction;

/**
 * 转诊信息表服务接口实现
 *
 */
@Service
@Slf4j
public class ReferralServiceImpl implements ReferralService {

	/**
	 * Case type written on every case-info record that save creates from a referral.
	 */
	public static final Integer CASE_TYPE_REFERRAL = 1;

	/**
	 * Key prefix for a user's draft sorted set; the user id is appended with no separator, so user
	 * 42 maps to admin-user-referral-draft42.
	 */
	public static final String USER_REFERRAL_DRAFT = "admin-user-referral-draft";

	@Autowired
	private ReferralMapper referralMapper;

	@Autowired
	private PatientCaseInfoService patientCaseInfoService;

	@Autowired
	private PatientOtherInfoService patientOtherInfoService;

	@Autowired
	private PatientSurgeryInfoService patientSurgeryInfoService;

	@Autowired
	private CaseReferralService caseReferralService;

	@Autowired
	private OtherInfoReferralService otherInfoReferralService;

	@Autowired
	private SurgeryReferralService surgeryReferralService;
	@Autowired
	IPatientServiceFeignClient patientServiceFeignClient;

	/**
	 * Pool shared by every draft operation through excute.
	 */
	@Autowired
	private JedisPool jedisPool;

	/**
	 * Runs one callback on a pooled connection and returns its result. Any exception is logged and
	 * swallowed, so the caller gets null instead, and the draft methods treat that null as
	 * failure. The connection is passed to both RedisUtils release helpers in the finally block,
	 * so that step runs whether or not the callback throws.
	 */
	public <T> T excute(Function<Jedis, T> fun) {
		Jedis jedis = null;
		try {
			jedis = jedisPool.getResource();
			return fun.callback(jedis);
		} catch (Exception e) {
			log.error("redis error" + e.getMessage());
		} finally {
			RedisUtils.returnResource(jedisPool, jedis);
			RedisUtils.returnBrokenResource(jedisPool, jedis);
		}
		return null;

	}

	/**
	 * 保存转诊信息
	 *
	 * @param referralSaveAllVo
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void save(ReferralSaveAllVo referralSaveAllVo) throws Exception {
		// An upward referral must carry at least one case record. The three request lists are read
		// without null checks, so callers must send empty lists rather than null.
		if (referralSaveAllVo.getPatientCaseInfoVos().isEmpty()
				&& referralSaveAllVo.getReferralVo().getType().equals(ReferralEnum.REFERRAL_HIGHER.getValue())) {
			throw new Exception("上转类型转诊病历资料不能为空");
		}
		// A back referral needs at least one other-info entry whose infoType is the doctor-advice
		// value; an empty list and a list with no such entry raise the same message.
		if (referralSaveAllVo.getReferralVo().getType().equals(ReferralEnum.REFERRAL_BACK.getValue())) {
			if (referralSaveAllVo.getPatientOtherInfoVos().isEmpty()) {
				throw new Exception("回转类型转诊医嘱不能为空");
			}
			// Always true at this point, because an empty list has already thrown; the filter
			// keeps only doctor-advice entries.
			if (referralSaveAllVo.getPatientOtherInfoVos().size() > 0) {
				List<PatientOtherInfoVo> list = referralSaveAllVo.getPatientOtherInfoVos().stream().filter(patientOtherInfoVo -> {
					return patientOtherInfoVo.getInfoType().equals(InformationEnum.INFORMATION_DOCTOR_ADVICE.getValue());
				}).collect(Collectors.toList());
				if (list.isEmpty()) {
					throw new Exception("回转类型转诊医嘱不能为空");
				}
			}

		}
		// 保存转诊信息
		ReferralVo referralVo = referralSaveAllVo.getReferralVo();
		ReferralEntity referralEntity = new ReferralEntity();
		// Copies matching properties from the request; state and viewId are then overwritten, so
		// any values the client sent for them are replaced.
		BeanUtils.copyProperties(referralVo, referralEntity);
		// 待审核
		referralEntity.setState(ReferralEnum.REVIEW_TOAUDIT.getValue());
		// Public identifier built from the current epoch millisecond followed by the text of
		// RandomUtil's value.
		String viewId = String.valueOf(System.currentTimeMillis()) + RandomUtil.getRandom();
		referralEntity.setViewId(viewId);
		referralEntity.setState(ReferralEnum.REVIEW_TOAUDIT.getValue());
		// The insert must come first, because getId is read afterwards and every link row written
		// below uses it as referralId.
		referralMapper.insert(referralEntity);
		// 病历迁移
		Long referralId = referralEntity.getId();
		// 机构id
		Long hospitalId = referralVo.getHospitalId();
		// 就诊人id
		Long patientId = referralVo.getPatientId();
		if (!referralSaveAllVo.getPatientCaseInfoVos().isEmpty()) {
			List<PatientCaseInfoVo> patientCaseInfoVos = referralSaveAllVo.getPatientCaseInfoVos();
			List<PatientCaseInfoVO> patientCaseInfoVOS = new ArrayList<>();
			for (PatientCaseInfoVo patientCaseInfoVo : patientCaseInfoVos) {
				// Only entries without an id become new case records; entries that already have an
				// id are existing cases, linked later in caseInfoReferral without being copied.
				if (patientCaseInfoVo.getId() == null) {
					PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
					BeanUtils.copyProperties(patientCaseInfoVo, patientCaseInfoVO);
					// Each new case takes its patient, hospital and names from the referral, not
					// from the case entry.
					patientCaseInfoVO.setPatientId(patientId);
					patientCaseInfoVO.setHospitalId(hospitalId);
					patientCaseInfoVO.setHospitalName(referralSaveAllVo.getReferralVo().getHospitalName());
					patientCaseInfoVO.setPatientName(referralSaveAllVo.getReferralVo().getPatientName());
					patientCaseInfoVO.setCaseType(CASE_TYPE_REFERRAL);
					patientCaseInfoVO.setStatus(1);
					patientCaseInfoVOS.add(patientCaseInfoVO);
				}
			}
			List<PatientCaseInfoVO> patientCaseInfoVOList = new ArrayList<>();
			for (PatientCaseInfoVO patientCaseInfo : patientCaseInfoVOS) {
				// The returned VO is kept rather than the input, since its id is what
				// caseInfoReferral links.
				PatientCaseInfoVO patientCaseInfo1 = patientCaseInfoService.insertPatientCaseInfo(patientCaseInfo);
				patientCaseInfoVOList.add(patientCaseInfo1);
			}
			// Passes both the created records and the original request list, so existing cases are
			// linked as well.
			caseInfoReferral(referralId, patientCaseInfoVOList, patientCaseInfoVos);
		}
		// Unlike case entries, every surgery entry is saved as a new record; there is no branch
		// for entries that carry an id.
		if (!referralSaveAllVo.getPatientSurgeryInfoVos().isEmpty()) {
			List<PatientSurgeryInfoVo> patientSurgeryInfoVos = referralSaveAllVo.getPatientSurgeryInfoVos();
			List<PatientSurgeryInfoEntity> patientSurgeryInfoEntities = new ArrayList<>();
			for (PatientSurgeryInfoVo patientSurgeryInfoVo : patientSurgeryInfoVos) {
				PatientSurgeryInfoEntity patientSurgeryInfoEntity = new PatientSurgeryInfoEntity();
				BeanUtils.copyProperties(patientSurgeryInfoVo, patientSurgeryInfoEntity);
				patientSurgeryInfoEntity.setPatientId(patientId);
				patientSurgeryInfoEntity.setHospitalId(hospitalId);
				patientSurgeryInfoEntity.setStatus(1);
				patientSurgeryInfoEntities.add(patientSurgeryInfoEntity);
			}
			List<Long> surgeryInfoIds = new ArrayList<>();
			for (PatientSurgeryInfoEntity patientSurgeryInfoEntity : patientSurgeryInfoEntities) {
				patientSurgeryInfoService.savePatientSurgeryInfo(patientSurgeryInfoEntity);
				// The id is read from the entity after saving, so the link step depends on
				// savePatientSurgeryInfo filling it in place.
				surgeryInfoIds.add(patientSurgeryInfoEntity.getId());
			}
			surgeryInfoReferral(referralId, surgeryInfoIds);
		}
		if (!referralSaveAllVo.getPatientOtherInfoVos().isEmpty()) {
			List<PatientOtherInfoVo> patientOtherInfoVos = referralSaveAllVo.getPatientOtherInfoVos();
			List<PatientOtherInfoEntity> patientOtherInfoEntities = new ArrayList<>();
			for (PatientOtherInfoVo patientOtherInfoVo : patientOtherInfoVos) {
				PatientOtherInfoEntity patientOtherInfoEntity = new PatientOtherInfoEntity();
				BeanUtils.copyProperties(patientOtherInfoVo, patientOtherInfoEntity);
				patientOtherInfoEntity.setHospitalId(hospitalId);
				patientOtherInfoEntity.setPatientId(patientId);
				patientOtherInfoEntity.setStatus(1);
				patientOtherInfoEntities.add(patientOtherInfoEntity);
			}
			List<PatientOtherInfoEntity> patientOtherInfoEntityList = new ArrayList<>();
			for (PatientOtherInfoEntity tempPatientOtherInfoEntity : patientOtherInfoEntities) {
				patientOtherInfoService.savePatientOtherInfo(tempPatientOtherInfoEntity);
				// The same saved instances go to otherInfoReferral, which reads their id and
				// infoType.
				patientOtherInfoEntityList.add(tempPatientOtherInfoEntity);
			}
			otherInfoReferral(referralId, patientOtherInfoEntityList);
		}
	}

	/**
	 * 转诊审核
	 *
	 * @param referralVerifyVo
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public int verifyReferral(ReferraVerifyVo referralVerifyVo) throws Exception {
		// Null state is rejected first, because both branches below call equals on it.
		if (referralVerifyVo.getState() == null) {
			throw new Exception("状态不能为空");
		}
		if (referralVerifyVo.getState().equals(ReferralEnum.REVIEW_APPROVED.getValue())) {
			// Approval requires both the receiving doctor's id and name before anything is loaded
			// or sent.
			if (referralVerifyVo.getReceiveDoctorId() == null || referralVerifyVo.getReceiveDoctorName() == null) {
				throw new Exception("接诊医生不能为空");
			}
			// The referral is read by id and used without a null check.
			ReferralEntity referralEntity = referralMapper.selectByPrimaryKey(referralVerifyVo.getId());
			String phone = referralEntity.getPatientPhone();
			// Patient data is staged in a PatientConsulVO and then copied field by field into the
			// remote request.
			PatientConsulVO consultationVO = new PatientConsulVO();
			consultationVO.setMobileNumber(phone);
			consultationVO.setHospitalId(referralEntity.getReceiveHospitalId());
			consultationVO.setIdCard(referralEntity.getPatientCardNo());
			consultationVO.setGender(referralEntity.getPatientGender());
			consultationVO.setAge(referralEntity.getPatientAge());
			SavePatientInfoReqVo  savePatientInfoReqVo = new SavePatientInfoReqVo();
			savePatientInfoReqVo.setName(consultationVO.getName());
			savePatientInfoReqVo.setCredNo(consultationVO.getIdCard());
			// Gender must be non-null, because shortValue is called on it.
			savePatientInfoReqVo.setGender(consultationVO.getGender().shortValue());
			// Birthdate is approximated by subtracting the stored age from today: age 30 gives the
			// same day and month thirty years back.
			LocalDate birthday = LocalDate.now().plusYears(-consultationVO.getAge().intValue());
			savePatientInfoReqVo.setBirthdate(DateUtils.convertLocalDateToDate(birthday));

			// The remote save happens before the local state update, so an exception from it stops
			// the update from running.
			patientServiceFeignClient.savePatientInfo(savePatientInfoReqVo);
		}
		// 拒绝就要填原因
		if (referralVerifyVo.getState().equals(ReferralEnum.REVIEW_REFUSED.getValue())) {
			// A refusal needs a non-null, non-empty reason.
			if (referralVerifyVo.getReason() == null || referralVerifyVo.getReason().isEmpty()) {
				throw new Exception("拒绝原因不能为空");
			}
		}
		// Any other state value skips both checks and is passed straight to the mapper; the
		// mapper's int result is returned unchanged.
		int result = referralMapper.verifyReferral(referralVerifyVo);
		return result;
	}

	/**
	 * 通过机构id获取转诊信息列表
	 *
	 * @param pageNo
	 * @param pageSize
	 * @param findType
	 * @param hospitalId
	 * @param referralPageParamVo
	 */
	@Override
	public PageResult<List<ReferralPageVo>> pageReferralByHospitalId(Integer pageNo, Integer pageSize, Integer findType, Long hospitalId, ReferralPageParamVo referralPageParamVo) {
		// startPage applies to the next mapper query on this thread, which is why it sits directly
		// before the query; that query then returns a Page carrying the totals.
		PageHelper.startPage(pageNo, pageSize);
		Page<ReferralEntity> referralEntities = referralMapper.pageReferralByHospitalId(findType, hospitalId, referralPageParamVo);
		List<ReferralPageVo> referralPageVoList = new ArrayList<>();
		for (ReferralEntity referralEntity : referralEntities.getResult()) {
			ReferralPageVo referralPageVo = new ReferralPageVo();
			// 根据类型，设置值
			if (findType.equals(1)) {
				referralPageVo.setHospitalName(referralEntity.getHospitalName());
				referralPageVo.setDeptDetailName(referralEntity.getDeptDetailName());
			}
			if (findType.equals(2)) {
				referralPageVo.setHospitalName(referralEntity.getReceiveHospitalName());
				referralPageVo.setDeptDetailName(referralEntity.getReceiveDeptDetailName());
			}
			referralPageVo.setId(referralEntity.getId());
			referralPageVo.setViewId(referralEntity.getViewId());
			referralPageVo.setDoctorName(referralEntity.getDoctorName());
			// The list date is formatted from receiveDate, as year-month-day.
			referralPageVo.setReferralDate(DateUtils.dateToString(referralEntity.getReceiveDate(), "yyyy-MM-dd"));
			// Type and state codes become display text through ReferralEnum.getByValue, and the
			// chained getDisplay assumes a matching constant exists.
			referralPageVo.setType(ReferralEnum.getByValue(referralEntity.getType()).getDisplay());
			referralPageVo.setState(ReferralEnum.getByValue(referralEntity.getState()).getDisplay());
			referralPageVo.setCreateTime(DateUtils.dateToString(referralEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
			// Joins the patient name, gender display and age with slashes, for example
			// name/gender-display/35.
			referralPageVo.setPatientInfo(referralEntity.getPatientName() + "/" + GanderEnum.getByValue(referralEntity.getPatientGender()).getDisplay() + "/" + referralEntity.getPatientAge());
			referralPageVoList.add(referralPageVo);
		}
		// Page number, size, total and page count come from the Page object, not from the mapped
		// list.
		PageResult<List<ReferralPageVo>> pageResult = new PageResult<>(referralPageVoList, referralEntities.getPageNum(), referralEntities.getPageSize(), referralEntities.getTotal(), referralEntities.getPages());
		return pageResult;
	}

	@Override
	public List<ReferralEntity> getByIds(List<Long> ids) {
		// Passes the id list straight to the mapper and returns its rows.
		List<ReferralEntity> referralEntities = referralMapper.getByIds(ids);
		return referralEntities;
	}



	/**
	 * 根据转诊单id与类型获取转诊信息
	 *
	 * @param findType
	 * @param id
	 * @return
	 */
	@Override
	public ReferralDetailListVo getReferralDetail(Integer findType, Long id) {
		ReferralDetailListVo referralDetailListVo = new ReferralDetailListVo();
		ReferralEntity referralEntity = referralMapper.selectByPrimaryKey(id);
		// 转诊信息
		ReferralDetailVo referralDetailVo = new ReferralDetailVo();

		// copyProperties fills the detail from the entity; hospital name, receive date, type and
		// state are then reset to their display forms.
		BeanUtils.copyProperties(referralEntity, referralDetailVo);
		// 根据类型设值
		if (findType.equals(1)) {
			referralDetailVo.setHospitalName(referralEntity.getHospitalName());
		}
		if (findType.equals(2)) {
			referralDetailVo.setHospitalName(referralEntity.getReceiveHospitalName());
		}
		referralDetailVo.setReceiveDate(DateUtils.dateToString(referralEntity.getReceiveDate(), "yyyy-MM-dd"));
		referralDetailVo.setType(ReferralEnum.getByValue(referralEntity.getType()).getDisplay());
		referralDetailVo.setState(ReferralEnum.getByValue(referralEntity.getState()).getDisplay());
		referralDetailListVo.setReferralDetailVo(referralDetailVo);

		Long patientId = referralEntity.getPatientId();
		Long hospitalId = null;
		// History uses the other side's hospital: the receiving one for findType 1 and the sending
		// one for 2; any other type passes null.
		if (findType.equals(1)) {
			hospitalId = referralEntity.getReceiveHospitalId();
		}
		if (findType.equals(2)) {
			hospitalId = referralEntity.getHospitalId();
		}

		// 转诊履历
		List<ReferralCurtVo> referralCurtVos = referralMapper.getListByHospitalIdAndPatientId(hospitalId, patientId);
		referralDetailListVo.setReferralCurtVos(referralCurtVos);

		// 病历资料
		List<PatientCaseInfoEntity> patientCaseInfoDTOS = caseReferralService.getCaseReferralList(id);
		List<PatientCaseVo> patientCaseVos = new ArrayList<>();

		// Every case row is labelled with the sending hospital's name, whatever findType is.
		for (PatientCaseInfoEntity patientCaseInfoDTO : patientCaseInfoDTOS) {
			PatientCaseVo patientCaseVo = new PatientCaseVo();
			BeanUtils.copyProperties(patientCaseInfoDTO, patientCaseVo);
			patientCaseVo.setHospitalName(referralEntity.getHospitalName());
			patientCaseVos.add(patientCaseVo);
		}
		referralDetailListVo.setPatientCaseVos(patientCaseVos);
		return referralDetailListVo;
	}

	@Override
	public void saveReferralDraft(ReferralDraftVo referralDraftVo, Long userId) {
		// The save timestamp becomes both the sorted-set score and the draft id; two saves in the
		// same millisecond share a score.
		referralDraftVo.setSaveId((double) System.currentTimeMillis());

		Long added = excute(new Function<Jedis,Long>() {
			@Override
			public Long callback(Jedis jedis){
				return jedis.zadd(USER_REFERRAL_DRAFT+userId, referralDraftVo.getSaveId(), JSON.toJSONString(referralDraftVo));
			}
		});
		// Null means the Redis call threw inside excute; zadd's count itself is not checked, so
		// re-adding an identical JSON string still passes.
		if (added == null) {
			throw new IllegalStateException("保存转诊草稿失败");
		}
	}

	@Override
	public void updateReferralDraft(ReferralDraftVo referralDraftVo, Long userId) {
		// The old id is captured as text before it is overwritten. String.valueOf on a double such
		// as 1234567890123.0 gives 1.234567890123E12, which Redis still parses as the same score.
		String oldSaveId = String.valueOf(referralDraftVo.getSaveId());
		referralDraftVo.setSaveId((double) System.currentTimeMillis());
		List<Object> result = excute(new Function<Jedis,List<Object>>() {
			@Override
			public List<Object> callback(Jedis jedis){
				// The draft is found by its old saveId, used as both min and max score. Remove and
				// re-add run in one MULTI transaction. The draft then carries a new id equal to the
				// new timestamp, and the old id no longer finds it.
				Transaction transaction = jedis.multi();
				transaction.zremrangeByScore(USER_REFERRAL_DRAFT+userId, oldSaveId, oldSaveId);
				transaction.zadd(USER_REFERRAL_DRAFT+userId, referralDraftVo.getSaveId(), JSON.toJSONString(referralDraftVo));
				return transaction.exec();
			}
		});
		// Null here comes from excute catching an exception during the transaction.
		if (result == null) {
			throw new IllegalStateException("更新转诊草稿失败");
		}
	}

	@Override
	public ReferralDraftVo getReferralDraft(String id, Long userId) {

		
		// The id is used as both min and max score, so only drafts saved at exactly that timestamp
		// match.
		Set<String> set = excute(new Function<Jedis,Set<String>>() {
			@Override
			public Set<String> callback(Jedis jedis){
				return jedis.zrangeByScore(USER_REFERRAL_DRAFT+userId, id, id);
			}
		});
		// Exactly one match is required: zero matches, or several drafts sharing a millisecond,
		// return null.
		List<String> list = set.stream().map(str -> str).collect(Collectors.toList());
		if (list.size() == 1) {
			return JSON.parseObject(list.get(0), ReferralDraftVo.class);
		}
		return null;
	}

	@Override
	public void deleteReferralDraft(String id, Long userId) {
		// Removes every draft with that exact score; the result, including a null from a failure,
		// is ignored.
		excute(new Function<Jedis,Long>() {
			@Override
			public Long callback(Jedis jedis){
				return jedis.zremrangeByScore(USER_REFERRAL_DRAFT+userId, id, id);
			}
		});
	}

	@Override
	public PageResult getReferralDraftList(Long userId, int page, int size) {
		// The total number of drafts for this user decides the page count below.
		Long count = excute(new Function<Jedis,Long>() {
			@Override
			public Long callback(Jedis jedis){
				return jedis.zcard(USER_REFERRAL_DRAFT+userId);
			}
		});
		Integer length = count.intValue();
		int totalPage;
		// Ceiling division: 25 drafts with size 10 gives 3 pages, and 20 gives 2.
		if (length % size == 0) {
			totalPage = length / size;
		}
		else {
			totalPage = (length / size) + 1;
		}
		// Indexes are zero-based and inclusive, so page 2 with size 10 covers 10 to 19. On the
		// last page end is the full length, and Redis clamps it: with 25 drafts, page 3 asks for
		// 20 to 25 and gets 20 to 24.
		long start = (page - 1) * size;
		long end;
		if (page != totalPage) {
			end  = (page * size) - 1;
		}
		else {
			end = length;
		}
		
		Set<String> sets = excute(new Function<Jedis,Set<String>>() {
			@Override
			public Set<String> callback(Jedis jedis){
				// zrevrange orders by descending score, so the newest drafts come first.
				return jedis.zrevrange(USER_REFERRAL_DRAFT+userId, start, end);
			}
		});

		List<String> list = sets.stream().map(str -> str).collect(Collectors.toList());

		List<ReferralDraftVo> referralDraftList = new ArrayList<>();
		for (String referralDraftStr : list) {
			ReferralDraftVo referralDraft;
			referralDraft = JSON.parseObject(referralDraftStr, ReferralDraftVo.class);
			referralDraftList.add(referralDraft);
		}
		// The total passed here is the draft count, not the page count.
		return new PageResult<>(referralDraftList, length);
	}

	/**
	 * 获取转诊记录
	 *
	 * @param hospitalId 机构id
	 * @param patientId  就诊人id
	 * @return
	 */
	@Override
	public List<ReferralCurtVo> getHistoryReferral(Long hospitalId, Long patientId) {
		// Same mapper query that getReferralDetail uses for its history section.
		return referralMapper.getListByHospitalIdAndPatientId(hospitalId, patientId);
	}

	/**
	 * 其他资料迁移
	 *
	 * @param referralId
	 * @param patientOtherInfoEntityList
	 */
	public void otherInfoReferral(Long referralId, List<PatientOtherInfoEntity> patientOtherInfoEntityList){
		// Builds one link row per saved other-info record, copying its infoType as the link type,
		// then saves them in one batch call; the ids must already be set.
		List<OtherInfoReferralEntity> otherInfoReferralEntities = new ArrayList<>();
		for (PatientOtherInfoEntity patientOtherInfoEntity : patientOtherInfoEntityList) {
			OtherInfoReferralEntity otherInfoReferralEntity = new OtherInfoReferralEntity();
			otherInfoReferralEntity.setReferralId(referralId);
			otherInfoReferralEntity.setOtherInfoId(patientOtherInfoEntity.getId());
			otherInfoReferralEntity.setType(patientOtherInfoEntity.getInfoType());
			otherInfoReferralEntities.add(otherInfoReferralEntity);
		}
		otherInfoReferralService.batchSaveOtherInfo(otherInfoReferralEntities);
	}
	/**
	 * 病历资料迁移
	 *
	 * @param referralId
	 * @param patientCaseInfoVOList
	 * @param patientCaseInfoVos
	 */
	public void caseInfoReferral(Long referralId, List<PatientCaseInfoVO> patientCaseInfoVOList, List<PatientCaseInfoVo> patientCaseInfoVos){
		// Links the newly created cases first, then the request entries that already had an id,
		// all in one batch.
		List<CaseReferralEntity> caseReferralEntities = new ArrayList<>();
		for (PatientCaseInfoVO patientCaseInfoVO : patientCaseInfoVOList) {
			CaseReferralEntity caseReferralEntity = new CaseReferralEntity();
			caseReferralEntity.setCaseId(patientCaseInfoVO.getId());
			caseReferralEntity.setReferralId(referralId);
			caseReferralEntities.add(caseReferralEntity);
		}
		// 对应已有病历中
		for (PatientCaseInfoVo patientCaseInfoVo : patientCaseInfoVos) {
			if (patientCaseInfoVo.getId() != null){
				CaseReferralEntity caseReferralEntity = new CaseReferralEntity();
				caseReferralEntity.setCaseId(patientCaseInfoVo.getId());
				caseReferralEntity.setReferralId(referralId);
				caseReferralEntities.add(caseReferralEntity);
			}
		}
		caseReferralService.batchSaveCaseReferral(caseReferralEntities);
	}
	/**
	 * 手术资料迁移
	 *
	 * @param referralId
	 * @param surgeryInfoIds
	 */
	public void surgeryInfoReferral(Long referralId, List<Long> surgeryInfoIds){
		// One link row per surgery id, in the order the records were saved, written with a single
		// batch call.
		List<SurgeryReferralEntity> surgeryReferralEntities = new ArrayList<>();
		for (Long surgeryId : surgeryInfoIds) {
			SurgeryReferralEntity surgeryReferralEntity = new SurgeryReferralEntity();
			surgeryReferralEntity.setSurgeryId(surgeryId);
			surgeryReferralEntity.setReferralId(referralId);
			surgeryReferralEntities.add(surgeryReferralEntity);
		}
		surgeryReferralService.batchSaveSurgery(surgeryReferralEntities);
	}
}
