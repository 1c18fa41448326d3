// Stand-in for the app's backend: the endpoints it serves, each answered from what the state holds.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.BackendServer.Refusal;

final class Endpoints {
    private Endpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.open("/help/getLoadInfo", (call, teacher) -> new ArrayList<>(state.table("splashes")));

        server.open("/apiv2/teacher/login", (call, teacher) -> {
            Map<String, Object> account = state.teacherByPhone(call.get("teacherPhoneNumber"));
            if (account == null || !AccountEndpoints.passwordIs(state, account, call.get("password"))) {
                throw new Refusal(BackendServer.FAILED, "Wrong phone number or password");
            }
            state.openSession(account);
            return account;
        });

        server.secured("/apiv2/teacher/logout", (call, teacher) -> {
            state.closeSession(call.token);
            return null;
        });

        server.secured("/apiv2/teacher/getTeacherById", (call, teacher) -> {
            Map<String, Object> found = state.teachers.get(call.get("id"));
            if (found == null) {
                throw new Refusal(BackendServer.FAILED, "No such teacher");
            }
            Map<String, Object> answer = new LinkedHashMap<>(found);
            if (found != teacher) {
                answer.remove("authToken");
            }
            return answer;
        });

        server.secured("/apiv2/common/oss/getOssParam", (call, teacher) -> state.ossParams());

        AccountEndpoints.register(server);
        HomeEndpoints.register(server);
        ReportEndpoints.register(server);
        CheckDetailEndpoints.register(server);
        ArrangeEndpoints.register(server);
        ClassEndpoints.register(server);
        ExamEndpoints.register(server);
        MockExamEndpoints.register(server);
        SettingsEndpoints.register(server);
        ExportEndpoints.register(server);
        HolidayEndpoints.register(server);
        WorkpaperEndpoints.register(server);
        PersonalReportEndpoints.register(server);
        CardEndpoints.register(server);
    }
}
