// The stand-in for the app's backend, which can't be had: the routes the app calls and their
// handlers. The state is the seed (seed.json, dates relative to today) plus the writes since the
// last reset; each reply is computed from the form fields and that state. Code "800" is success,
// "801" a wrong login or an unknown id; values are strings except the page counts and the
// progress numbers of study_progress2.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Answers each app request from one in-memory JSON object. answer builds the full URL and looks up
 * the handler in ROUTES by host plus path. It adds the query parameters to the parsed form and
 * runs the handler while holding the class lock, so handlers read and change db, today and uploads
 * one at a time. Nothing is written to storage: reset drops every write and upload since the last
 * reset. Where a real server would show different data, the seed's contents are shown; a handler
 * changes only the in-memory tree, and that change lasts until the next reset.
 */
final class Backend {

    interface Route {
        JsonObject run(Multipart f);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 10;
    private static final String IMG = "http://img.example";
    private static final String[] STATUS = {"待上课", "上课中", "待确认", "学生缺席", "老师缺席", "老师调课", "学生调课",
            "待上传作业", "待评价", "已完成"};
    private static final Pattern DAY = Pattern.compile("@d([+-]?\\d+)(.*)", Pattern.DOTALL);
    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static JsonObject db;
    private static LocalDate today;
    private static final Map<String, byte[]> uploads = new HashMap<>();

    static {
        ROUTES.put("api.example/teacherlogin", Backend::login);
        ROUTES.put("api.example/teacher_express", Backend::pushId);
        ROUTES.put("api.example/teachstilist", Backend::students);
        ROUTES.put("api.example/get_profess", f -> ok(db.get("professions")));
        ROUTES.put("api.example/stupersonalinfo", Backend::studentProfile);
        ROUTES.put("api.example/newstudy_list", Backend::studyResult);
        ROUTES.put("api.example/teaapinewcourseinfo", Backend::courseInfo);
        ROUTES.put("api.example/stuapiuphomework", Backend::uploadHomework);
        ROUTES.put("api.example/projectinfo", Backend::projectInfo);
        ROUTES.put("api.example/new_teachersavepass", Backend::changePassword);
        ROUTES.put("api.example/my_index", Backend::myIndex);
        ROUTES.put("api.example/teacherinfoindex", Backend::unreadCounts);
        ROUTES.put("api.example/tprojectlist", Backend::teacherProjects);
        ROUTES.put("api.example/projectevaluation", Backend::submitProject);
        ROUTES.put("api.example/teachcourselist", Backend::courseList);
        ROUTES.put("edu.example/stu_info_index", Backend::studentHeader);
        ROUTES.put("edu.example/newproject_list", Backend::projectList);
        ROUTES.put("edu.example/projectevaluation", Backend::submitProject);
        ROUTES.put("edu.example/study_progress2", Backend::studyProgress);
        ROUTES.put("edu.example/project_shenhe", Backend::submitProject);
        ROUTES.put("edu.example/get_project_course", Backend::projectCourses);
        ROUTES.put("edu.example/get_base_course", Backend::baseCourses);
        ROUTES.put("edu.example/stuhisassess", Backend::assessments);
        ROUTES.put("edu.example/teacherevaluate", Backend::addAssessment);
        ROUTES.put("edu.example/addhomeworkevaluate", Backend::homeworkComment);
        ROUTES.put("edu.example/newmakeup_list", Backend::typesetting);
        ROUTES.put("edu.example/course_opt", Backend::courseHistory);
        ROUTES.put("edu.example/teacher_month_data", Backend::monthlyReport);
        ROUTES.put("edu.course.example/newtime_list", Backend::lessonProjects);
        ROUTES.put("edu-server.example/eduinfo", Backend::eduAdmin);
        ROUTES.put("edu-server.example/targetcollege", Backend::targetSchools);
        ROUTES.put("api.school.example/studyinfo", Backend::studyAbroad);
        ROUTES.put("api.school.example/editcourse", Backend::editCourse);
        ROUTES.put("api.school.example/set_study_progress", Backend::setProgress);
        ROUTES.put("edu.school.example/confirmcourse", Backend::confirmCourse);
        ROUTES.put("edu.school.example/get_pro_handle_recorder", Backend::projectRecords);
        ROUTES.put("edu.school.example/teacherinfoindex", Backend::unreadCounts);
        ROUTES.put("edu.school.example/teacherinfosystem", f -> messages(f, "system", "member_id"));
        ROUTES.put("edu.school.example/teacherinfocourse", f -> messages(f, "course", "member_id"));
        ROUTES.put("edu.school.example/teachergonggao", f -> messages(f, "gonggao", "teach_id"));
        ROUTES.put("school.example/myinfo", Backend::teacherProfile);
        ROUTES.put("school.example/teacheruppic", Backend::uploadHead);
        ROUTES.put("school.example/offerenroll", Backend::offers);
        ROUTES.put("campus.example/stuapipicsvedio", Backend::album);
        ROUTES.put("www.portal.example/index.php", Backend::messageDetail);
    }

    private Backend() {
    }

    /** Reloads /standin/seed.json, turning each "@d+N rest" into the date N days from today. */
    static synchronized void reset() {
        // today is fixed when reset runs and does not move with the clock. So the seeded dates and
        // the remaining and overdue day counts from remaining are measured from the day of the
        // last reset. The history and upload times, by contrast, take the current time from
        // LocalDateTime.now().
        today = LocalDate.now();
        uploads.clear();
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/standin/seed.json"),
                StandardCharsets.UTF_8)) {
            db = dated(new JsonParser().parse(in)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no /standin/seed.json", e);
        }
    }

    /** Answers one request; scheme is that of the server it came through (the proxy sees absolute URLs). */
    static MockResponse answer(RecordedRequest request, String scheme) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = target.startsWith("/")
                ? HttpUrl.parse(scheme + "://" + request.getHeader("Host").replaceAll(":\\d+$", "") + target)
                : HttpUrl.parse(target);
        if (url == null) {
            return new MockResponse().setResponseCode(400);
        }
        if (url.host().equals("img.example")) {
            return file(url.encodedPath());
        }
        Route route = ROUTES.get(url.host() + url.encodedPath());
        if (route == null) {
            return json(404, fail("没有这个接口：" + url.host() + url.encodedPath()));
        }
        Multipart form = new Multipart(request.getHeader("Content-Type"), request.getBody().readByteArray());
        for (String name : url.queryParameterNames()) {
            form.fields.put(name, url.queryParameter(name));
        }
        synchronized (Backend.class) {
            return json(200, route.run(form));
        }
    }

    // ---------------------------------------------------------------- teacher

    private static JsonObject login(Multipart f) {
        JsonObject t = teacher();
        if (!f.get("account").equals(s(t, "account")) || !f.get("passwd").equals(s(t, "password"))) {
            return fail("账号或密码错误");
        }
        return ok(pick(t, "teach_id", "region_id", "member_id", "name"), "登录成功");
    }

    private static JsonObject pushId(Multipart f) {
        JsonObject t = teacherBy("teach_id", f.get("teacher_id"));
        if (t == null) {
            return fail("老师不存在");
        }
        t.addProperty("registration_id", f.get("registration_id"));
        return done("保存成功");
    }

    private static JsonObject changePassword(Multipart f) {
        JsonObject t = teacherBy("member_id", f.get("member_id"));
        if (t == null) {
            return fail("用户不存在");
        }
        if (!f.get("origin_pass").equals(s(t, "password"))) {
            return fail("原始密码不正确");
        }
        t.addProperty("password", f.get("new_pass"));
        return done("修改密码成功");
    }

    private static JsonObject myIndex(Multipart f) {
        JsonObject t = teacherBy("teach_id", f.get("t_id"));
        if (t == null) {
            return fail("老师不存在");
        }
        JsonObject d = pick(t, "head_url", "edu_id");
        d.addProperty("total_c_count", String.valueOf(all("classes").size()));
        d.addProperty("daishangke_c_count", String.valueOf(where("classes", "c_status", "0").size()));
        d.addProperty("daiqueren_c_count", String.valueOf(where("classes", "c_status", "2").size()));
        d.addProperty("yiqueren_c_count", String.valueOf(where("classes", "c_status", "9").size()));
        return ok(d);
    }

    private static JsonObject teacherProfile(Multipart f) {
        JsonObject t = teacherBy("teach_id", f.get("teacherId"));
        if (t == null) {
            return fail("老师不存在");
        }
        JsonObject d = pick(t, "account", "birthday", "gender", "region_id", "professional", "graduate_college",
                "degree", "teach_experince", "job_phone", "head_url");
        d.addProperty("user_name", s(t, "name"));
        return ok(d);
    }

    private static JsonObject uploadHead(Multipart f) {
        JsonObject t = teacherBy("teach_id", f.get("teacher_id"));
        if (t == null) {
            return fail("老师不存在");
        }
        for (Multipart.Upload u : f.files) {
            if (u.field.equals("head_img")) {
                t.addProperty("head_url", store(u));
                return ok(pick(t, "head_url"), "上传成功");
            }
        }
        return fail("没有收到头像");
    }

    private static JsonObject eduAdmin(Multipart f) {
        JsonObject e = find("eduadmins", "id", f.get("member_id"));
        return e == null ? fail("教务不存在") : ok(pick(e, "member_name", "work_phone", "head_url"));
    }

    // ---------------------------------------------------------------- students

    private static JsonObject students(Multipart f) {
        if (teacherBy("teach_id", f.get("t_id")) == null) {
            return fail("老师不存在");
        }
        String name = f.get("s_name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : all("students")) {
            if ((any(name) || s(st, "sname").contains(name)) && matches(f, "p_pro", st) && matches(f, "son_pro", st)
                    && matches(f, "is_finished", st)) {
                JsonObject row = pick(st, "s_id", "head_img", "sname");
                row.addProperty("name", profession(st));
                rows.add(row);
            }
        }
        return ok(page(rows, f.get("curent"), "s_data", "total_page"));
    }

    private static JsonObject studentHeader(Multipart f) {
        JsonObject st = student(f.get("stu_id"));
        if (st == null) {
            return fail("学生不存在");
        }
        JsonObject d = pick(st, "sname", "head_img");
        d.addProperty("name", profession(st));
        d.addProperty("is_service", "1".equals(s(st, "is_finished")) ? "服务中" : "已结课");
        return ok(d);
    }

    private static JsonObject studentProfile(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        return st == null ? fail("学生不存在") : ok(pick(st, "sname", "sex", "apply_county", "apply_diploma",
                "apply_profession", "apply_time", "complete_time", "class_type", "contract_project",
                "contract_abroad_programs", "language_score", "email", "head_img"));
    }

    private static JsonObject studyResult(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        if (st == null) {
            return fail("学生不存在");
        }
        String id = s(st, "s_id");
        int baseTotal = num(s(st, "base_total"));
        int baseDone = baseDone(id, "");
        List<JsonObject> putong = projects(id, "putong");
        List<JsonObject> paiban = projects(id, "paiban");
        int putongDone = count(putong, "status", "2");
        int paibanDone = count(paiban, "status", "2");
        int all = baseTotal + putong.size() + paiban.size();
        JsonObject d = new JsonObject();
        d.addProperty("sum", String.format(Locale.US, "%.1f",
                all == 0 ? 0f : (baseDone + putongDone + paibanDone) * 100f / all));
        d.add("basics", obj("basic_count", baseDone, "basic_sumcount", baseTotal, "basics_status", baseTotal > 0 ? 1 : 0));
        d.add("project", obj("entry_count", putongDone, "entry_sumcount", putong.size(),
                "project_status", putong.isEmpty() ? 0 : 1));
        d.add("typesetting", obj("makeup_count", paibanDone, "makeup_sumcount", paiban.size(),
                "set_version", paiban.isEmpty() ? 0 : 1));
        d.add("abroad", obj("app_status", s(abroad(st), "app_status"), "school_status", list(st, "targets").size(),
                "abroad_apply", st.has("abroad") ? 1 : 0));
        d.addProperty("contract", s(st, "contract"));
        return ok(d);
    }

    private static JsonObject targetSchools(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        return st == null ? fail("学生不存在") : ok(pickAll(list(st, "targets"), "app_university", "app_profession", "end_time"));
    }

    private static JsonObject offers(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        return st == null ? fail("学生不存在") : ok(pickAll(list(st, "offers"), "app_university", "app_profession",
                "end_time", "site_url", "offer_pic", "width", "height", "admit_status", "scholarship", "remark"));
    }

    private static JsonObject studyAbroad(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        return st == null ? fail("学生不存在") : ok(abroad(st));
    }

    /** The student's study-abroad timeline with every key the details screen reads ("" and [] where not reached). */
    private static JsonObject abroad(JsonObject st) {
        JsonObject a = st.has("abroad") ? st.getAsJsonObject("abroad").deepCopy() : new JsonObject();
        String[] school = {"app_university", "app_profession", "entrance_time"};
        fill(a, "app_status", "collect", "endofcontract");
        for (String key : new String[]{"calibration", "document", "apply", "offer"}) {
            list(a, key);
        }
        fill(sub(a, "deposit"), school);
        fill(sub(a, "deposit"), "deposit");
        fill(sub(a, "service"), school);
        for (String key : new String[]{"visa", "stay"}) {
            fill(sub(a, key), school);
            fill(sub(a, key), "width", "height", "sign_url");
        }
        if (s(a, "app_status").isEmpty()) {
            a.addProperty("app_status", "0");
        }
        return a;
    }

    private static JsonObject album(Multipart f) {
        JsonObject st = student(f.get("stu_id"));
        if (st == null) {
            return fail("学生不存在");
        }
        JsonArray pics = new JsonArray();
        for (JsonElement pic : list(st, "pics")) {
            pics.add(obj("pic_data", pic.getAsString()));
        }
        for (JsonObject c : where("classes", "s_id", s(st, "s_id"))) {
            for (JsonElement pic : list(c, "homework_list")) {
                pics.add(obj("pic_data", pic.getAsString()));
            }
        }
        JsonObject d = obj("has_vedio_data", s(st, "video").isEmpty() ? 0 : 1, "vedio_url", s(st, "video"),
                "cover_of_vedio", s(st, "cover"));
        d.add("pic_data_list", pics);
        return ok(d);
    }

    // ---------------------------------------------------------------- assessments

    private static JsonObject assessments(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        if (st == null) {
            return fail("学生不存在");
        }
        JsonObject reply = ok(pickAll(where("assessments", "s_id", s(st, "s_id")), "evaluat_id", "evaluat_time",
                "evaluat_teacher", "evaluat_result", "evaluat_type", "evaluat_name"));
        reply.addProperty("study_evaluat_result_sign", s(st, "evaluat_sign").isEmpty() ? "0" : s(st, "evaluat_sign"));
        return reply;
    }

    private static JsonObject addAssessment(Multipart f) {
        JsonObject t = teacherBy("teach_id", f.get("teacher_id"));
        JsonObject st = student(f.get("stu_id"));
        if (t == null || st == null) {
            return fail(t == null ? "老师不存在" : "学生不存在");
        }
        int id = 300;
        for (JsonObject a : all("assessments")) {
            id = Math.max(id, num(s(a, "evaluat_id")));
        }
        db.getAsJsonArray("assessments").add(obj("evaluat_id", id + 1, "s_id", s(st, "s_id"), "evaluat_name", "学前评估",
                "evaluat_time", today.toString(), "evaluat_result", f.get("study_evaluat"),
                "evaluat_teacher", s(t, "name"), "evaluat_type", 1));
        st.addProperty("evaluat_sign", "1");
        JsonObject m = find("messages", "id", f.get("info_id"));
        if (m != null) {
            m.addProperty("read", "1");
        }
        return done("提交成功");
    }

    // ---------------------------------------------------------------- classes

    private static JsonObject courseList(Multipart f) {
        if (teacherBy("teach_id", f.get("t_id")) == null) {
            return fail("老师不存在");
        }
        String day = f.get("c_date");
        String name = f.get("c_name");
        String kind = f.get("c_kind");
        String now = today.toString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("classes")) {
            String date = s(c, "c_date");
            if ((any(day) || date.equals(day)) && (any(name) || s(c, "c_name").contains(name))
                    && matches(f, "s_id", c) && (!kind.equals("1") || date.compareTo(now) >= 0)
                    && (!kind.equals("2") || date.compareTo(now) < 0)) {
                rows.add(c);
            }
        }
        return ok(coursePage(rows, f.get("curent")));
    }

    private static JsonObject projectCourses(Multipart f) {
        JsonObject p = find("projects", "id", f.get("p_id"));
        return p == null ? fail("项目不存在") : ok(coursePage(where("classes", "p_id", s(p, "id")), f.get("curent")));
    }

    private static JsonObject baseCourses(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        if (st == null) {
            return fail("学生不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where("classes", "s_id", s(st, "s_id"))) {
            if (s(c, "c_type").equals("基础课")) {
                rows.add(c);
            }
        }
        return ok(coursePage(rows, f.get("curent")));
    }

    private static JsonObject coursePage(List<JsonObject> classes, String page) {
        classes.sort(Comparator.comparing(c -> s(c, "c_date") + s(c, "c_start_time")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : classes) {
            JsonObject row = pick(c, "c_id", "c_name", "c_type", "c_date", "c_start_time", "c_end_time", "c_status", "s_id");
            JsonObject st = student(s(c, "s_id"));
            row.addProperty("s_name", s(st, "sname"));
            row.addProperty("head_img", s(st, "head_img"));
            rows.add(row);
        }
        return page(rows, page, "c_data", "total_page");
    }

    private static JsonObject courseInfo(Multipart f) {
        JsonObject c = find("classes", "c_id", f.get("c_id"));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonObject st = student(s(c, "s_id"));
        JsonObject p = find("projects", "id", s(c, "p_id"));
        boolean progress = p != null && !s(p, "kind").equals("keshi");
        JsonObject d = pick(c, "c_id", "c_name", "c_type", "c_start_time", "c_end_time", "c_status", "s_id", "c_key",
                "add_homework", "homework_title", "homework_desc", "homework_time", "homework_evaluate");
        d.addProperty("s_name", s(st, "sname"));
        d.addProperty("profess_name", profession(st));
        d.addProperty("head_img", s(st, "head_img"));
        JsonArray pics = new JsonArray();
        for (JsonElement pic : list(c, "homework_list")) {
            pics.add(obj("scalar", pic.getAsString()));
        }
        d.addProperty("has_homework_pic", pics.size() > 0 ? "1" : "0");
        d.add("homework_list", pics);
        d.addProperty("has_progress", progress ? "1" : "0");
        d.addProperty("content_id", progress ? s(p, "id") : "");
        d.addProperty("project_progress", progress ? s(p, "progress") : "0");
        d.addProperty("is_first", "1".equals(s(c, "is_first")) ? "1" : "0");
        return ok(d);
    }

    private static JsonObject courseHistory(Multipart f) {
        JsonObject c = find("classes", "c_id", f.get("c_id"));
        return c == null ? fail("课程不存在") : ok(handleRows(list(c, "history")));
    }

    /** History rows; the person goes under both names the two screens read (handle_name, handle_person). */
    private static JsonArray handleRows(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject r = row.getAsJsonObject();
            out.add(obj("handle_time", s(r, "handle_time"), "handle_person", s(r, "handle_person"),
                    "handle_name", s(r, "handle_person"), "handle_content", s(r, "handle_content")));
        }
        return out;
    }

    private static JsonObject confirmCourse(Multipart f) {
        JsonObject c = find("classes", "c_id", f.get("c_id"));
        if (c == null || !f.get("c_status").matches("[0-9]")) {
            return fail(c == null ? "课程不存在" : "课程状态不正确");
        }
        int status = num(f.get("c_status"));
        c.addProperty("c_status", String.valueOf(status));
        if (status == 9) {
            c.addProperty("c_key", f.get("c_key"));
            c.addProperty("add_homework", f.get("homework"));
        }
        if (f.fields.containsKey("first_evaluate")) {
            c.addProperty("first_evaluate", f.get("first_evaluate"));
        }
        JsonObject p = find("projects", "id", f.get("content_id"));
        if (f.get("has_progress").equals("1") && p != null) {
            p.addProperty("progress", f.get("project_progress"));
            record(p, "上课确认，进度" + f.get("project_progress") + "%");
        }
        history(c, "确认课程：" + STATUS[status]);
        return done("提交成功");
    }

    private static JsonObject editCourse(Multipart f) {
        JsonObject c = find("classes", "c_id", f.get("c_id"));
        if (c == null) {
            return fail("课程不存在");
        }
        String[][] keys = {{"c_key", "c_key"}, {"homework", "add_homework"}, {"homework_evaluate", "homework_evaluate"}};
        for (String[] key : keys) {
            if (f.fields.containsKey(key[0])) {
                c.addProperty(key[1], f.get(key[0]));
            }
        }
        history(c, "修改课程重点和作业");
        return done("修改成功");
    }

    private static JsonObject homeworkComment(Multipart f) {
        JsonObject c = find("classes", "c_id", f.get("c_id"));
        if (c == null) {
            return fail("课程不存在");
        }
        c.addProperty("homework_evaluate", f.get("homework_evaluate"));
        if (s(c, "c_status").equals("8")) {
            c.addProperty("c_status", "9");
        }
        history(c, "添加作业评语");
        return done("提交成功");
    }

    private static JsonObject uploadHomework(Multipart f) {
        JsonObject c = find("classes", "c_id", f.get("c_id"));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonArray pics = list(c, "homework_list");
        for (Multipart.Upload u : f.files) {
            pics.add(store(u));
        }
        for (String key : new String[]{"homework_title", "homework_desc"}) {
            if (f.fields.containsKey(key)) {
                c.addProperty(key, f.get(key));
            }
        }
        c.addProperty("homework_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        if (s(c, "c_status").equals("7")) {
            c.addProperty("c_status", "8");
        }
        history(c, "上传作业" + f.files.size() + "张");
        return done("上传成功");
    }

    // ---------------------------------------------------------------- projects

    private static JsonObject projectList(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        return st == null ? failList("学生不存在") : ok(projectRows(projects(s(st, "s_id"), "putong")));
    }

    private static JsonObject teacherProjects(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        if (st == null || teacherBy("teach_id", f.get("teacherId")) == null) {
            return fail(st == null ? "学生不存在" : "老师不存在");
        }
        List<JsonObject> rows = projects(s(st, "s_id"), "putong");
        rows.addAll(projects(s(st, "s_id"), "paiban"));
        return ok(projectRows(rows));
    }

    private static JsonArray projectRows(List<JsonObject> projects) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : projects) {
            rows.add(obj("evaluat_id", s(p, "id"), "project_name", s(p, "name"), "eduadmin_name", eduAdminName(),
                    "teacher_name", s(teacher(), "name"), "status", s(p, "status"), "type", s(p, "type")));
        }
        return rows;
    }

    /** projectevaluation (evaluat_id) and project_shenhe (p_id): a project goes to review. */
    private static JsonObject submitProject(Multipart f) {
        JsonObject p = find("projects", "id", f.fields.containsKey("p_id") ? f.get("p_id") : f.get("evaluat_id"));
        if (p == null) {
            return fail("项目不存在");
        }
        if (s(p, "status").equals("1") || s(p, "status").equals("2")) {
            return fail("项目已提交审核");
        }
        p.addProperty("status", "1");
        record(p, "导师提交审核");
        return done("提交成功");
    }

    private static JsonObject projectInfo(Multipart f) {
        JsonObject p = find("projects", "id", f.get("evaluat_id"));
        if (p == null || !s(p, "s_id").equals(f.get("studentId"))) {
            return fail("项目不存在");
        }
        JsonObject d = pick(p, "evaluate_time", "evaluate_report", "evaluate_teacher");
        d.addProperty("evaluate_name", s(p, "name"));
        return ok(d);
    }

    private static JsonObject setProgress(Multipart f) {
        JsonObject p = find("projects", "id", f.get("p_id"));
        if (p == null || teacherBy("teach_id", f.get("t_id")) == null) {
            return fail(p == null ? "项目不存在" : "老师不存在");
        }
        p.addProperty("progress", String.valueOf(num(f.get("progres_num"))));
        record(p, "进度更新为" + s(p, "progress") + "%");
        return done("设置成功");
    }

    private static JsonObject projectRecords(Multipart f) {
        JsonObject p = find("projects", "id", f.get("p_id"));
        return p == null ? fail("项目不存在") : ok(handleRows(list(p, "records")));
    }

    private static JsonObject lessonProjects(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        if (st == null) {
            return fail("学生不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : projects(s(st, "s_id"), "keshi")) {
            rows.add(obj("project_name", s(p, "name"), "time_count", lessonsDone(p, ""), "time_sumcount", s(p, "total")));
        }
        return ok(rows);
    }

    private static JsonObject typesetting(Multipart f) {
        JsonObject st = student(f.get("studentId"));
        if (st == null) {
            return failList("学生不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : projects(s(st, "s_id"), "paiban")) {
            int progress = num(s(p, "progress"));
            rows.add(obj("project_name", s(p, "name"), "eduadmin_name", eduAdminName(), "teacher_name", s(teacher(), "name"),
                    "evaluate_result", progress <= 0 ? 4 : progress < 100 ? 5 : 6));
        }
        return ok(rows);
    }

    private static JsonObject studyProgress(Multipart f) {
        JsonObject st = student(f.get("s_id"));
        if (st == null || teacherBy("teach_id", f.get("t_id")) == null) {
            return fail(st == null ? "学生不存在" : "老师不存在");
        }
        String id = s(st, "s_id");
        JsonObject d = new JsonObject();
        d.add("putong", progressSection(projects(id, "putong")));
        d.add("paiban", progressSection(projects(id, "paiban")));
        JsonArray keshi = new JsonArray();
        int keshiDone = 0;
        for (JsonObject p : projects(id, "keshi")) {
            int done = lessonsDone(p, "");
            keshiDone += done >= num(s(p, "total")) ? 1 : 0;
            JsonObject row = progressRow(p, done >= num(s(p, "total")) ? "已完成" : "进行中");
            row.addProperty("finishend_count", done);
            row.addProperty("total_number", num(s(p, "total")));
            keshi.add(row);
        }
        d.add("keshi", section(keshi, keshiDone));
        JsonArray base = new JsonArray();
        int baseTotal = num(s(st, "base_total"));
        int baseDone = baseDone(id, "");
        if (baseTotal > 0) {
            JsonObject row = obj("pre_finished_time_text", remaining(s(st, "base_pre")), "pre_finished_time",
                    s(st, "base_pre"), "status_text", baseDone >= baseTotal ? "已完成" : "进行中");
            row.addProperty("finishend_count", baseDone);
            row.addProperty("total_number", baseTotal);
            base.add(row);
        }
        d.add("base", section(base, baseTotal > 0 && baseDone >= baseTotal ? 1 : 0));
        return ok(d);
    }

    private static JsonObject progressSection(List<JsonObject> projects) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : projects) {
            String status = s(p, "status");
            String text = status.equals("1") ? "审核中" : status.equals("2") ? "已通过" : status.equals("3") ? "未通过"
                    : num(s(p, "progress")) >= 100 ? "待提交审核" : "进行中";
            JsonObject row = progressRow(p, text);
            row.addProperty("project_progress", num(s(p, "progress")));
            rows.add(row);
        }
        return section(rows, count(projects, "status", "2"));
    }

    private static JsonObject progressRow(JsonObject p, String statusText) {
        return obj("id", s(p, "id"), "entry_name", s(p, "name"), "pre_finished_time_text", remaining(s(p, "pre")),
                "pre_finished_time", s(p, "pre"), "status_text", statusText);
    }

    private static JsonObject section(JsonArray rows, int finished) {
        JsonObject sec = obj("has_flag", rows.size() > 0 ? 1 : 0, "finished", finished, "total", rows.size());
        sec.add("data", rows);
        return sec;
    }

    // ---------------------------------------------------------------- monthly report

    private static JsonObject monthlyReport(Multipart f) {
        if (teacherBy("teach_id", f.get("t_id")) == null) {
            return fail("老师不存在");
        }
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})").matcher(f.get("month_date"));
        YearMonth month = m.find() ? YearMonth.of(num(m.group(1)), num(m.group(2))) : YearMonth.from(today);
        String prefix = month.toString();
        JsonObject d = obj("start_month_data", month.getMonthValue() + "月1日",
                "end_month_data", month.getMonthValue() + "月" + month.lengthOfMonth() + "日");
        JsonArray putong = new JsonArray();
        JsonArray paiban = new JsonArray();
        JsonArray keshi = new JsonArray();
        int keshiCount = 0;
        for (JsonObject p : all("projects")) {
            JsonObject st = student(s(p, "s_id"));
            if (!s(p, "kind").equals("keshi") && s(p, "evaluate_time").startsWith(prefix)) {
                (s(p, "kind").equals("putong") ? putong : paiban).add(obj("id", s(p, "s_id"), "sname", s(st, "sname"),
                        "entry_name", s(p, "name"), "evaluate_time", s(p, "evaluate_time")));
            }
            int done = s(p, "kind").equals("keshi") ? lessonsDone(p, prefix) : 0;
            if (done > 0) {
                keshiCount += done;
                keshi.add(obj("id", s(p, "s_id"), "sname", s(st, "sname"), "pro_name", s(p, "name"), "done_c_count", done));
            }
        }
        JsonArray base = new JsonArray();
        int baseCount = 0;
        for (JsonObject st : all("students")) {
            int done = baseDone(s(st, "s_id"), prefix);
            if (done > 0) {
                baseCount += done;
                base.add(obj("id", s(st, "s_id"), "s_name", s(st, "sname"), "c_type", "基础课", "c_count", done));
            }
        }
        d.add("putong_c_data", report("total_putong_c_count", putong.size(), "putong_data", putong));
        d.add("keshi_c_data", report("total_keshi_c_count", keshiCount, "keshi_data", keshi));
        d.add("base_c_data", report("total_base_c_count", baseCount, "base_data", base));
        d.add("paiban_c_data", report("total_paiban_c_count", paiban.size(), "paiban_data", paiban));
        return ok(d);
    }

    private static JsonObject report(String totalKey, int total, String listKey, JsonArray rows) {
        JsonObject r = obj(totalKey, total);
        r.add(listKey, rows);
        return r;
    }

    // ---------------------------------------------------------------- messages

    private static JsonObject unreadCounts(Multipart f) {
        if (teacherBy("member_id", f.get("member_id")) == null) {
            return fail("用户不存在");
        }
        return ok(obj("gonggao_count", unread("gonggao"), "cour_info_count", unread("course"),
                "sys_info_count", unread("system")));
    }

    /** One page of a kind of message, newest first; the rows sent count as read. */
    private static JsonObject messages(Multipart f, String kind, String idField) {
        if (teacherBy(idField, f.get(idField)) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> rows = where("messages", "kind", kind);
        rows.sort(Comparator.comparing((JsonObject msg) -> s(msg, "add_time")).reversed());
        JsonObject d = page(rows, f.get("current_page"), "list", "per_page");
        for (JsonElement row : d.getAsJsonArray("list")) {
            find("messages", "id", s(row.getAsJsonObject(), "id")).addProperty("read", "1");
        }
        d.add("list", pickAll(d.getAsJsonArray("list"), "id", "title", "content", "add_time", "url_type", "url_param",
                "stu_id"));
        return ok(d);
    }

    private static JsonObject messageDetail(Multipart f) {
        JsonObject m = find("messages", "id", f.get("id"));
        if (!f.get("a").equals("message_detail") || m == null) {
            return fail("消息不存在");
        }
        m.addProperty("read", "1");
        return ok(obj("title", s(m, "title"), "createtime", s(m, "add_time"), "content", s(m, "content")));
    }

    // ---------------------------------------------------------------- files

    private static String store(Multipart.Upload u) {
        String suffix = u.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String path = "/up/" + (uploads.size() + 1) + suffix;
        uploads.put(path, u.bytes);
        return IMG + path;
    }

    private static MockResponse file(String path) {
        byte[] bytes;
        String type;
        synchronized (Backend.class) {
            bytes = uploads.get(path);
        }
        if (bytes != null) {
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (path.endsWith(".mp4")) {
            // An MP4 file-type box: enough for a player to take the URL as a video.
            bytes = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
            // The body is only this 24-byte file-type box and carries no media data, so a player
            // can recognise the URL as a video but has nothing to play.
            type = "video/mp4";
        } else {
            // An img.example path that was not uploaded since the last reset gets a 16x16 picture
            // of one colour made by png, not a stored image. Every image URL in the seed therefore
            // loads, but none of them shows real content.
            bytes = png(path);
            type = "image/png";
        }
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] png(String name) {
        try {
            int rgb = name.hashCode() | 0x404040;
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(data, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(data, "IDAT", pixels.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- state helpers

    private static JsonObject teacher() {
        // The seed holds one teacher object, not a list of them, so every lookup through teacherBy
        // matches only that one teacher's ids. Any other teach_id or member_id gets the not-found
        // reply. For the same reason, every project row, history entry and record names that
        // teacher.
        return db.getAsJsonObject("teacher");
    }

    private static JsonObject teacherBy(String key, String value) {
        return s(teacher(), key).equals(value) ? teacher() : null;
    }

    private static JsonObject student(String id) {
        return find("students", "s_id", id);
    }

    private static String eduAdminName() {
        return s(find("eduadmins", "id", s(teacher(), "edu_id")), "member_name");
    }

    /** The child profession's name, e.g. "雅思". */
    private static String profession(JsonObject st) {
        JsonObject parent = find("professions", "id", s(st, "p_pro"));
        for (JsonElement child : list(parent, "child")) {
            if (s(child.getAsJsonObject(), "id").equals(s(st, "son_pro"))) {
                return s(child.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static List<JsonObject> projects(String studentId, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : where("projects", "s_id", studentId)) {
            if (s(p, "kind").equals(kind)) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** Finished classes of the project whose date starts with month ("" for all). */
    private static int lessonsDone(JsonObject p, String month) {
        int done = 0;
        for (JsonObject c : where("classes", "p_id", s(p, "id"))) {
            done += s(c, "c_status").equals("9") && s(c, "c_date").startsWith(month) ? 1 : 0;
        }
        return done;
    }

    /** Finished basic classes of the student whose date starts with month ("" for all). */
    private static int baseDone(String studentId, String month) {
        int done = 0;
        for (JsonObject c : where("classes", "s_id", studentId)) {
            done += s(c, "c_type").equals("基础课") && s(c, "c_status").equals("9")
                    && s(c, "c_date").startsWith(month) ? 1 : 0;
        }
        return done;
    }

    private static int unread(String kind) {
        return count(where("messages", "kind", kind), "read", "0");
    }

    private static void history(JsonObject c, String text) {
        list(c, "history").add(obj("handle_time", nowText(), "handle_person", s(teacher(), "name"), "handle_content", text));
    }

    private static void record(JsonObject p, String text) {
        list(p, "records").add(obj("handle_time", nowText(), "handle_person", s(teacher(), "name"), "handle_content", text));
    }

    private static String nowText() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String remaining(String date) {
        if (date.isEmpty()) {
            return "";
        }
        long days = ChronoUnit.DAYS.between(today, LocalDate.parse(date));
        return days >= 0 ? "剩余" + days + "天" : "已超期" + (-days) + "天";
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject ok(JsonElement data) {
        return ok(data, "获取成功");
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject reply = done(message);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject done(String message) {
        return obj("code", "800", "message", message);
    }

    private static JsonObject fail(String message) {
        return obj("code", "801", "message", message);
    }

    /** A refusal on a list whose readers add its rows before they check the code: the rows are empty. */
    private static JsonObject failList(String message) {
        JsonObject body = fail(message);
        body.add("data", new JsonArray());
        return body;
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** One page (1-based, PAGE rows) of rows under listKey, with the page count under countKey. */
    private static JsonObject page(List<JsonObject> rows, String page, String listKey, String countKey) {
        int p = Math.max(1, num(page));
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE; i < Math.min(p * PAGE, rows.size()); i++) {
            list.add(rows.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty(countKey, Math.max(1, (rows.size() + PAGE - 1) / PAGE));
        d.add(listKey, list);
        return d;
    }

    /** An object of key/value pairs; every value becomes a JSON string. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, s(from, key));
        }
        return o;
    }

    private static JsonArray pickAll(Iterable<? extends JsonElement> rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            out.add(pick(row.getAsJsonObject(), keys));
        }
        return out;
    }

    /** The string under key, "" when o is null or the key is missing. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The array under key, added empty when missing. */
    private static JsonArray list(JsonObject o, String key) {
        if (o == null) {
            return new JsonArray();
        }
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static void fill(JsonObject o, String... keys) {
        for (String key : keys) {
            if (!o.has(key)) {
                o.addProperty(key, "");
            }
        }
    }

    private static List<JsonObject> all(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (s(o, key).equals(value)) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() || value.isEmpty() ? null : rows.get(0);
    }

    private static int count(List<JsonObject> rows, String key, String value) {
        int n = 0;
        for (JsonObject o : rows) {
            n += s(o, key).equals(value) ? 1 : 0;
        }
        return n;
    }

    /** "" and "-1" mean no filter. */
    private static boolean any(String filter) {
        return filter.isEmpty() || filter.equals("-1");
    }

    private static boolean matches(Multipart f, String key, JsonObject o) {
        return any(f.get(key)) || s(o, key).equals(f.get(key));
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement dated(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(dated(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dated(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(today.plusDays(Integer.parseInt(m.group(1))) + m.group(2));
            }
        }
        return e;
    }
}
