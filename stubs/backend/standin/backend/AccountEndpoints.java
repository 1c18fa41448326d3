// Stand-in for the app's backend: accounts: register, password reset, profile, school and area pickers, phone and password changes, cancelling an account.
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.backend.BackendServer.Refusal;

final class AccountEndpoints {
    private static final Random random = new Random();

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // the slider captcha's settings, for a phone that may register / that has an account
        server.open("/apiv2/teacher/risk/register/getAliYunConfigParam", (call, teacher) -> {
            if (state.teacherByPhone(call.get("teacherPhoneNumber")) != null) {
                throw new Refusal(BackendServer.FAILED, "This phone number is already registered");
            }
            return captcha("register");
        });
        server.open("/apiv2/teacher/risk/forgetPwd/getAliYunConfigParam", (call, teacher) -> {
            if (state.teacherByPhone(call.get("teacherPhoneNumber")) == null) {
                throw new Refusal(BackendServer.FAILED, "No account with this phone number");
            }
            return captcha("forgetPwd");
        });

        // a passed slider captcha lets a code go out by SMS; the phone's owner reads it in msgCodes
        server.open("/apiv2/teacher/sms/sendSmsCode", (call, teacher) -> {
            if (call.get("aliYunSessionId").isEmpty() || call.get("aliYunSig").isEmpty()
                    || call.get("aliYunToken").isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "Please pass the slider check first");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("smsId", sendCode(state, call.get("teacherPhoneNumber")).get("id"));
            return answer;
        });

        server.open("/apiv2/teacher/register/verifyCode", (call, teacher) -> {
            String phone = call.get("teacherPhoneNumber");
            checkCode(state, phone, call.get("verificationCode"), call.get("smsId"));
            Map<String, Object> registration = new LinkedHashMap<>();
            registration.put("phone", phone);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("registerId", state.insert("registrations", registration).get("id"));
            return answer;
        });

        server.open("/apiv2/teacher/register", (call, teacher) -> {
            String phone = call.get("teacherPhoneNumber");
            Map<String, Object> registration = state.byId("registrations", call.get("registerId"));
            if (registration == null || !phone.equals(registration.get("phone"))) {
                throw new Refusal(BackendServer.FAILED, "Please verify the phone number first");
            }
            if (state.teacherByPhone(phone) != null) {
                throw new Refusal(BackendServer.FAILED, "This phone number is already registered");
            }
            state.remove("registrations", registration.get("id"));
            Map<String, Object> account = state.addTeacher(phone, call.get("password"));
            state.openSession(account);
            return account;
        });

        server.open("/apiv2/teacher/forgetPassword", (call, teacher) -> {
            String phone = call.get("teacherPhoneNumber");
            Map<String, Object> account = state.teacherByPhone(phone);
            if (account == null) {
                throw new Refusal(BackendServer.FAILED, "No account with this phone number");
            }
            checkCode(state, phone, call.get("verificationCode"), call.get("smsId"));
            state.passwords.put((String) account.get("id"), call.get("newPassword"));
            state.openSession(account);
            return account;
        });

        server.secured("/apiv2/teacher/unRegister", (call, teacher) -> {
            if (!teacher.get("id").equals(call.get("userId")) || !passwordIs(state, teacher, call.get("password"))) {
                throw new Refusal(BackendServer.FAILED, "Wrong password");
            }
            state.teachers.remove(teacher.get("id"));
            state.passwords.remove(teacher.get("id"));
            state.sessions.values().removeIf(id -> id.equals(teacher.get("id")));
            return null;
        });

        // one path for two forms: the school (with schoolId) or the contact details
        server.secured("/teacher/update", (call, teacher) -> {
            if (call.get("name").isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "The name may not be empty");
            }
            if (call.params.containsKey("schoolId")) {
                Map<String, Object> school = state.byId("schools", call.get("schoolId"));
                if (school == null) {
                    throw new Refusal(BackendServer.FAILED, "No such school");
                }
                teacher.put("schoolId", school.get("id"));
                teacher.put("schoolName", school.get("name"));
                teacher.put("schoolProvinceId", school.get("provinceId"));
                teacher.put("schoolCityId", school.get("cityId"));
                teacher.put("schoolSection", school.get("gradeId"));
                teacher.put("provinceId", call.get("provinceId"));
                teacher.put("cityId", call.get("cityId"));
                teacher.put("section", call.get("gradeId"));
                teacher.put("areaName", areaName(state, call.get("provinceId"), call.get("cityId")));
            } else {
                teacher.put("teacherQq", call.get("qq"));
                teacher.put("email", call.get("email"));
            }
            teacher.put("name", call.get("name"));
            return null;
        });

        // the picture is kept under the account; the address names the file the app sent
        server.secured("/teacher/uploadHeader", (call, teacher) -> {
            String file = call.get("imgFile");
            if (file.isEmpty()) {
                throw new Refusal(BackendServer.FAILED, "Please choose a picture");
            }
            teacher.put("headPortrait", server.url() + "/teacher/head/" + teacher.get("id") + "/"
                    + file.substring(0, file.lastIndexOf(':')));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("wxAvatarUrl", teacher.get("headPortrait"));
            return answer;
        });

        server.secured("/city/areaAll", (call, teacher) -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (Map<String, Object> province : state.where("areas", "pid", "0")) {
                Map<String, Object> row = area(province);
                List<Map<String, Object>> cities = new ArrayList<>();
                for (Map<String, Object> city : state.where("areas", "pid", province.get("id"))) {
                    Map<String, Object> cityRow = area(city);
                    List<Map<String, Object>> districts = new ArrayList<>();
                    for (Map<String, Object> district : state.where("areas", "pid", city.get("id"))) {
                        districts.add(area(district));
                    }
                    cityRow.put("districts", districts.isEmpty() ? null : districts);
                    cities.add(cityRow);
                }
                row.put("cities", cities);
                provinces.add(row);
            }
            return provinces;
        });

        server.secured("/school/findList", (call, teacher) -> {
            List<Map<String, Object>> schools = new ArrayList<>();
            for (Map<String, Object> school : state.where("schools", "districtId", call.get("districtId"))) {
                if (school.get("cityId").equals(call.get("cityId")) && school.get("gradeId").equals(call.get("gradeId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", school.get("id"));
                    row.put("name", school.get("name"));
                    schools.add(row);
                }
            }
            return schools;
        });

        server.secured("/gradeClass/gradeTypeList", (call, teacher) -> state.table("gradeTypes"));

        // junior schools are chosen by city, senior schools by province
        server.secured("/city/list", (call, teacher) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> province : state.where("areas", "pid", "0")) {
                if ("8".equals(call.get("gradeTypeId"))) {
                    found.add(city(province));
                } else {
                    for (Map<String, Object> city : state.where("areas", "pid", province.get("id"))) {
                        found.add(city(city));
                    }
                }
            }
            return found;
        });

        server.secured("/teacher/updateArea", (call, teacher) -> {
            teacher.put("provinceId", call.get("provinceId"));
            teacher.put("cityId", call.get("cityId"));
            teacher.put("section", call.get("gradeTypeId"));
            teacher.put("areaName", areaName(state, call.get("provinceId"), call.get("cityId")));
            return null;
        });

        server.secured("/teacher/getMsgCode", (call, teacher) -> {
            sendCode(state, call.get("phone"));
            return null;
        });

        server.secured("/teacher/updateNewPhone", (call, teacher) -> {
            String phone = call.get("phone");
            checkCode(state, phone, call.get("code"), null);
            Map<String, Object> owner = state.teacherByPhone(phone);
            if (owner != null && owner != teacher) {
                throw new Refusal(BackendServer.FAILED, "This phone number is already registered");
            }
            teacher.put("phone", phone);
            return null;
        });

        // both passwords come as their MD5
        server.secured("/teacher/updateNewPassword", (call, teacher) -> {
            String kept = state.passwords.get(teacher.get("id"));
            if (!kept.equals(call.get("oldPassword")) && !md5(kept).equals(call.get("oldPassword"))) {
                throw new Refusal(BackendServer.FAILED, "The old password is wrong");
            }
            state.passwords.put((String) teacher.get("id"), call.get("password"));
            return null;
        });
    }

    /**
     * Whether a password given as typed is the account's: the stand-in keeps it as typed, or as its MD5 once
     * it was changed through updateNewPassword.
     */
    static boolean passwordIs(BackendState state, Map<String, Object> account, String typed) {
        String kept = state.passwords.get(account.get("id"));
        return kept != null && (kept.equals(typed) || kept.equals(md5(typed)));
    }

    private static Map<String, Object> captcha(String scene) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("aliYunAppKey", "standin-captcha");
        answer.put("aliYunScene", scene);
        return answer;
    }

    private static Map<String, Object> sendCode(BackendState state, String phone) {
        if (phone.length() != 11) {
            throw new Refusal(BackendServer.FAILED, "Please enter a correct phone number");
        }
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("phone", phone);
        sent.put("code", String.format("%06d", random.nextInt(1_000_000)));
        return state.insert("msgCodes", sent);
    }

    /** The last code sent to the phone (under smsId when given) must be the one typed; it is used up. */
    private static void checkCode(BackendState state, String phone, String code, String smsId) {
        List<Map<String, Object>> sent = state.where("msgCodes", "phone", phone);
        Map<String, Object> last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (last == null || !last.get("code").equals(code) || (smsId != null && !last.get("id").equals(smsId))) {
            throw new Refusal(BackendServer.FAILED, "Wrong verification code");
        }
        state.remove("msgCodes", last.get("id"));
    }

    private static Map<String, Object> area(Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", record.get("id"));
        row.put("name", record.get("name"));
        row.put("letter", record.get("letter"));
        row.put("pid", Integer.parseInt(String.valueOf(record.get("pid"))));
        return row;
    }

    private static Map<String, Object> city(Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", record.get("id"));
        row.put("name", record.get("name"));
        row.put("pid", record.get("pid"));
        row.put("firstLetter", record.get("letter"));
        return row;
    }

    private static String areaName(BackendState state, String provinceId, String cityId) {
        Map<String, Object> province = state.byId("areas", provinceId);
        Map<String, Object> city = state.byId("areas", cityId);
        return (province == null ? "" : province.get("name") + " ") + (city == null ? "" : city.get("name"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
