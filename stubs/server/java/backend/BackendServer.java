// The backend replacement: a stand-in for the app's server, which cannot be had here.
// It serves on 127.0.0.1:18089 the endpoints the app calls (JSON {code, msg, data}), the Aliyun OSS
// uploads of the app (PUT //<objectKey>) and the files under /files/<name>.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {

    public static final int PORT = 18089;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    static final int PAGE_SIZE = 10;

    private static BackendServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private volatile Store store;

    private BackendServer() {
        store = Store.load();
    }

    /** Starts the server once per JVM; later calls put the state back to the seed. */
    public static synchronized BackendServer start() {
        if (running == null) {
            BackendServer backend = new BackendServer();
            backend.listen();
            running = backend;
        } else {
            running.reset();
        }
        return running;
    }

    public Store store() {
        return store;
    }

    public synchronized void reset() {
        store = Store.load();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend on " + BASE);
        Thread.currentThread().join();
    }

    private void listen() {
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        // The server's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.setExecutor(executor);
                server.createContext("/", this::handle);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("backend cannot listen on port " + PORT, e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server == null) {
            throw new IllegalStateException("backend did not start on port " + PORT);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("PUT".equals(method)) {
                putFile(exchange, path);
            } else if (path.startsWith("/files/")) {
                getFile(exchange, path.substring("/files/".length()));
            } else {
                JsonObject params = "POST".equals(method) ? readBody(exchange) : readQuery(exchange);
                JsonObject answer;
                synchronized (this) {
                    answer = answer(path.startsWith("/") ? path.substring(1) : path, params);
                }
                send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=UTF-8",
                    gson.toJson(fail(500, "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, JsonObject p) {
        switch (path) {
            case "app/v1/login/userLogin": return userLogin(p);
            case "app/v1/users/registUser": return registUser(p);
            case "app/v1/users/findPwd": return findPwd(p);
            case "app/v1/users/sendCheckCode": return sendCheckCode(p);
            case "app/v1/users/certificationName": return certificationName(p);
            case "app/question/topics": return topics(p);
            case "app/question/replys": return replys(p);
            case "app/question/insertTopic": return insertTopic(p);
            case "app/question/answerTopic": return answerTopic(p);
            case "app/question/dianZan": return dianZan(p);
            case "app/question/acceptAnswer": return acceptAnswer(p);
            case "app/question/deleTopic": return deleTopic(p);
            case "app/courses/findCourseTags": return findCourseTags();
            case "app/resource/findResources": return findResources(p);
            case "app/coursesInfo/findTrainsCourse": return findTrainsCourse(p);
            case "app/resource/findMyVideos": return findMyVideos(p);
            case "app/resource/getNewVideoResources": return getNewVideoResources(p);
            case "app/baoming/findBaomingRecords": return findBaomingRecords(p);
            case "app/baoming/addBaomingRecord": return addBaomingRecord(p);
            case "app/trainInfo/findTransById": return findTransById(p);
            case "app/trainInfo/findSchools": return findSchools();
            case "app/coupon/coupons": return coupons(p);
            case "app/coupon/couponsCount": return couponsCount(p);
            case "app/agentInfo/addAgent": return addAgent(p);
            case "app/agentInfo/checkAgent": return checkAgent(p);
            case "app/userBanlanceAudit/addAuditRecord": return addAuditRecord(p);
            case "app/banlanceRecord/findBanlanceRecords": return findBanlanceRecords(p);
            case "app/pay/getPayOrder": return getPayOrder(p);
            case "app/pay/userOrders": return userOrders(p);
            case "app/message/list": return messageList(p);
            case "app/index/findIndexDates": return findIndexDates();
            case "app/v1/news/findNews": return findNews(p);
            default: return fail(404, "没有这个接口: " + path);
        }
    }

    // ---- users

    private JsonObject userLogin(JsonObject p) {
        Store.User user = store.userByPhone(str(p, "phone"));
        if (user == null) return fail(500, "用户不存在");
        if (!user.password.equals(str(p, "password"))) return fail(500, "密码错误");
        JsonObject data = pick(user, "phone", "score", "uuid", "getMoneyPassword", "nickName", "realName", "balance");
        return ok("登录成功", data);
    }

    private JsonObject sendCheckCode(JsonObject p) {
        String phone = str(p, "phone");
        String type = str(p, "type");
        if (phone == null || !phone.matches("\\d{11}")) return fail(500, "手机号格式不正确");
        if ("1".equals(type) && store.userByPhone(phone) != null) return fail(500, "该手机号已注册");
        if ("2".equals(type) && store.userByPhone(phone) == null) return fail(500, "用户不存在");
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone + "/" + type, code);
        System.out.println("SMS code for " + phone + " type " + type + ": " + code);
        return ok("验证码已发送", null);
    }

    /** Checks and uses up the SMS code of that phone and type. */
    private boolean takeCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code == null || !code.equals(store.smsCodes.get(key))) return false;
        store.smsCodes.remove(key);
        return true;
    }

    private JsonObject registUser(JsonObject p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        if (phone == null || password == null || password.isEmpty()) return fail(500, "手机号和密码不能为空");
        if (store.userByPhone(phone) != null) return fail(500, "该手机号已注册");
        if (!takeCode(phone, "1", str(p, "checkCode"))) return fail(500, "验证码错误");
        Store.User user = new Store.User();
        user.phone = phone;
        user.password = password;
        user.uuid = UUID.randomUUID().toString().replace("-", "");
        user.nickName = "用户" + phone.substring(phone.length() - 4);
        store.users.add(user);
        return ok("注册成功", null);
    }

    private JsonObject findPwd(JsonObject p) {
        String phone = str(p, "phone");
        String password = str(p, "password");
        Store.User user = store.userByPhone(phone);
        if (user == null) return fail(500, "用户不存在");
        if (password == null || password.isEmpty()) return fail(500, "密码不能为空");
        if (!takeCode(phone, "2", str(p, "checkCode"))) return fail(500, "验证码错误");
        user.password = password;
        return ok("密码修改成功", null);
    }

    private JsonObject certificationName(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "uuid"));
        if (user == null) return fail(500, "用户不存在");
        String realName = str(p, "realName");
        if (realName == null || realName.isEmpty()) return fail(500, "请输入真实姓名");
        user.realName = realName;
        user.idCard = str(p, "idCard");
        user.accountBankCard = str(p, "accountBankCard");
        user.certified = true;
        return ok("认证成功", null);
    }

    // ---- questions and answers

    private JsonObject topics(JsonObject p) {
        String solveStatus = str(p, "solveStatus");
        List<Store.Topic> list = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            if (solveStatus == null || String.valueOf(topic.solveStatus).equals(solveStatus)) list.add(topic);
        }
        list.sort(Comparator.comparing((Store.Topic t) -> t.createDate).thenComparingInt(t -> t.topicId).reversed());
        JsonArray rows = new JsonArray();
        for (Store.Topic topic : page(list, intOf(p, "pageNum", 1), 1)) {
            JsonObject row = pick(topic, "topicId", "uuid", "topicUser", "topicTitle", "topicContent", "topicImgs",
                    "createDate", "answerCount", "solveStatus");
            row.addProperty("nickName", nickName(topic.topicUser));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", totalPage(list.size()));
        data.add("list", rows);
        return ok("成功", data);
    }

    private JsonObject replys(JsonObject p) {
        List<Store.Reply> list = store.repliesOf(str(p, "topicUuid"));
        Collections.reverse(list);
        JsonArray rows = new JsonArray();
        for (Store.Reply reply : page(list, intOf(p, "pageNum", 1), 1)) {
            JsonObject row = pick(reply, "replyUser", "replyContent", "replyImgs", "createDate", "isAdopt", "praisePoints");
            row.addProperty("replyId", String.valueOf(reply.replyId));
            row.addProperty("nickName", nickName(reply.replyUser));
            JsonArray praises = new JsonArray();
            for (String praiseUser : reply.praiseUsers) {
                JsonObject praise = new JsonObject();
                praise.addProperty("praiseUser", praiseUser);
                praises.add(praise);
            }
            if (praises.size() > 0) {
                row.add("replyPraoseList", praises);
            }
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.addProperty("totalPage", totalPage(list.size()));
        data.add("list", rows);
        return ok("成功", data);
    }

    private JsonObject insertTopic(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "topicUser"));
        if (user == null) return fail(500, "请先登录");
        String title = str(p, "topicTitle");
        if (title == null || title.isEmpty()) return fail(500, "标题不能为空");
        Store.Topic topic = new Store.Topic();
        int max = 0;
        for (Store.Topic t : store.topics) max = Math.max(max, t.topicId);
        topic.topicId = max + 1;
        topic.uuid = UUID.randomUUID().toString().replace("-", "");
        topic.topicUser = user.uuid;
        topic.topicTitle = title;
        topic.topicContent = str(p, "topicContent");
        topic.topicImgs = str(p, "topicImgs");
        topic.createDate = now();
        store.topics.add(topic);
        return ok("发布成功", null);
    }

    private JsonObject answerTopic(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "replyUser"));
        if (user == null) return fail(500, "请先登录");
        Store.Topic topic = store.topicByUuid(str(p, "topicUuid"));
        if (topic == null) return fail(500, "问题不存在");
        String content = str(p, "replyContent");
        if (content == null || content.isEmpty()) return fail(500, "回复内容不能为空");
        Store.Reply reply = new Store.Reply();
        int max = 0;
        for (Store.Reply r : store.replies) max = Math.max(max, r.replyId);
        reply.replyId = max + 1;
        reply.topicUuid = topic.uuid;
        reply.replyUser = user.uuid;
        reply.replyContent = content;
        reply.replyImgs = str(p, "replyImgs");
        reply.createDate = now();
        store.replies.add(reply);
        topic.answerCount++;
        return ok("回复成功", null);
    }

    private JsonObject dianZan(JsonObject p) {
        Store.Reply reply = store.reply(intOf(p, "replyId", -1));
        if (reply == null) return fail(500, "回复不存在");
        String praiseUser = str(p, "praiseUser");
        if (store.userByUuid(praiseUser) == null) return fail(500, "请先登录");
        if (reply.praiseUsers.contains(praiseUser)) return fail(500, "已经点过赞了");
        reply.praiseUsers.add(praiseUser);
        reply.praisePoints++;
        return ok("点赞成功", null);
    }

    private JsonObject acceptAnswer(JsonObject p) {
        Store.Reply reply = store.reply(intOf(p, "replyId", -1));
        if (reply == null) return fail(500, "回复不存在");
        Store.Topic topic = store.topicByUuid(reply.topicUuid);
        if (topic.solveStatus == 1) return fail(500, "只能采纳一个答案");
        reply.isAdopt = 1;
        topic.solveStatus = 1;
        return ok("采纳成功", null);
    }

    /** delType 1 deletes the topic topicId with its replies, delType 2 the reply replyId. */
    private JsonObject deleTopic(JsonObject p) {
        int delType = intOf(p, "delType", 0);
        if (delType == 1) {
            Store.Topic topic = store.topicById(intOf(p, "topicId", -1));
            if (topic == null) return fail(500, "问题不存在");
            store.replies.removeAll(store.repliesOf(topic.uuid));
            store.topics.remove(topic);
            return ok("删除成功", null);
        }
        if (delType == 2) {
            Store.Reply reply = store.reply(intOf(p, "replyId", -1));
            if (reply == null) return fail(500, "回复不存在");
            store.replies.remove(reply);
            Store.Topic topic = store.topicByUuid(reply.topicUuid);
            if (topic != null) topic.answerCount--;
            return ok("删除成功", null);
        }
        return fail(500, "删除类型不正确");
    }

    private String nickName(String userUuid) {
        Store.User user = store.userByUuid(userUuid);
        return user == null ? "" : user.nickName;
    }

    // ---- courses and videos

    private JsonObject findCourseTags() {
        JsonArray rows = new JsonArray();
        for (Store.CourseTag tag : store.courseTags) rows.add(pick(tag, "name", "classification_info_id"));
        return ok("成功", rows);
    }

    private JsonObject findResources(JsonObject p) {
        String courseTag = str(p, "courseTag");
        List<Store.Resource> list = new ArrayList<>();
        for (Store.CourseTag tag : store.courseTags) {
            if (tag.classification_info_id.equals(courseTag)) list.addAll(tag.resources);
        }
        return resourcePage(page(list, intOf(p, "pageNum", 0), 0));
    }

    private JsonObject resourcePage(List<Store.Resource> resources) {
        JsonArray rows = new JsonArray();
        for (Store.Resource resource : resources) rows.add(resourceRow(resource));
        JsonObject data = new JsonObject();
        data.add("resourceDOList", rows);
        return ok("成功", data);
    }

    private JsonObject resourceRow(Store.Resource resource) {
        return pick(resource, "needPay", "downloadCount", "resourceImg", "name", "price", "resourceId");
    }

    private JsonObject getNewVideoResources(JsonObject p) {
        Store.Resource resource = store.resource(str(p, "pid"));
        if (resource == null) return fail(500, "资源不存在");
        String userUuid = str(p, "userUuid");
        if (userUuid != null && !userUuid.isEmpty() && store.userByUuid(userUuid) != null) {
            Store.View view = new Store.View();
            view.userUuid = userUuid;
            view.resourceId = resource.resourceId;
            store.views.add(view);
            resource.downloadCount++;
        }
        JsonArray rows = new JsonArray();
        for (Store.Video video : resource.videos) rows.add(pick(video, "path", "name"));
        return ok("成功", rows);
    }

    private JsonObject findMyVideos(JsonObject p) {
        String userUuid = str(p, "userUuid");
        if (store.userByUuid(userUuid) == null) return fail(500, "请先登录");
        Set<String> ids = new LinkedHashSet<>();
        for (int i = store.views.size() - 1; i >= 0; i--) {
            Store.View view = store.views.get(i);
            if (view.userUuid.equals(userUuid)) ids.add(view.resourceId);
        }
        List<Store.Resource> list = new ArrayList<>();
        for (String id : ids) list.add(store.resource(id));
        return resourcePage(page(list, intOf(p, "pageNum", 0), 0));
    }

    private JsonObject findIndexDates() {
        JsonArray images = new JsonArray();
        for (String url : store.banners) {
            JsonObject image = new JsonObject();
            image.addProperty("url", url);
            images.add(image);
        }
        List<Store.Resource> hot = new ArrayList<>();
        for (Store.CourseTag tag : store.courseTags) hot.addAll(tag.resources);
        hot.sort(Comparator.comparingInt((Store.Resource r) -> r.downloadCount).reversed());
        JsonArray rows = new JsonArray();
        for (Store.Resource resource : hot.subList(0, Math.min(6, hot.size()))) rows.add(resourceRow(resource));
        JsonObject data = new JsonObject();
        data.add("imgsInfos", images);
        data.add("resourceDOS", rows);
        return ok("成功", data);
    }

    private JsonObject findNews(JsonObject p) {
        int pageNum = intOf(p, "pageNum", 0);
        JsonArray rows = new JsonArray();
        for (Store.News news : page(store.news, pageNum, 0)) rows.add(gson.toJsonTree(news));
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.add("queryNews", rows);
        return ok("成功", data);
    }

    // ---- institutions, sign-ups, coupons, agents

    private JsonObject schoolRow(Store.School school) {
        JsonObject row = pick(school, "trainingInstitutionsInfoId", "name", "logo", "imgs", "address", "desciption",
                "lables", "platformRoyalty", "cooperation");
        row.add("courseInfoDataList", gson.toJsonTree(school.courseInfoDataList));
        return row;
    }

    private JsonObject findSchools() {
        JsonArray rows = new JsonArray();
        for (Store.School school : store.schools) rows.add(schoolRow(school));
        return ok("成功", rows);
    }

    private JsonObject findTransById(JsonObject p) {
        Store.School school = store.school(intOf(p, "trainingInstitutionsInfoId", -1));
        if (school == null) return fail(500, "机构不存在");
        return ok("成功", schoolRow(school));
    }

    private JsonObject findTrainsCourse(JsonObject p) {
        Store.School school = store.school(intOf(p, "trainsId", -1));
        if (school == null) return fail(500, "机构不存在");
        return ok("成功", gson.toJsonTree(school.courseInfoDataList));
    }

    private JsonObject addBaomingRecord(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "userUuid"));
        if (user == null) return fail(500, "请先登录");
        String realName = str(p, "realName");
        if (realName == null || realName.isEmpty()) return fail(500, "请输入你的真实姓名");
        Store.School school = store.school(intOf(p, "trainingInstitutionsInfoId", -1));
        if (school == null) return fail(500, "机构不存在");
        Store.Course course = null;
        for (Store.Course c : school.courseInfoDataList) {
            if (c.courseInfoId == intOf(p, "courseInfoId", -1)) course = c;
        }
        if (course == null) return fail(500, "请先选择课程");
        Store.SignUp signUp = new Store.SignUp();
        int max = 0;
        for (Store.SignUp s : store.signUps) max = Math.max(max, s.id);
        signUp.id = max + 1;
        signUp.userUuid = user.uuid;
        signUp.realName = realName;
        signUp.phone = str(p, "phone");
        signUp.agentPhone = str(p, "agentPhone");
        signUp.agentUserUuid = str(p, "agentUserUuid");
        signUp.classificationInfoId = course.classificationInfoId;
        signUp.courseInfoId = course.courseInfoId;
        signUp.courseName = course.courseName;
        signUp.trainingInstitutionsInfoId = school.trainingInstitutionsInfoId;
        signUp.trainingInstitutionsName = school.name;
        signUp.price = course.originalPrice;
        signUp.isPay = school.cooperation;
        signUp.platformRoyalty = school.platformRoyalty;
        signUp.createDate = now();
        store.signUps.add(signUp);
        return ok("报名成功", null);
    }

    private JsonObject findBaomingRecords(JsonObject p) {
        String userUuid = str(p, "userUuid");
        List<Store.SignUp> list = new ArrayList<>();
        for (int i = store.signUps.size() - 1; i >= 0; i--) {
            if (store.signUps.get(i).userUuid.equals(userUuid)) list.add(store.signUps.get(i));
        }
        int pageNum = intOf(p, "pageNum", 0);
        JsonArray rows = new JsonArray();
        for (Store.SignUp signUp : page(list, pageNum, 0)) {
            rows.add(pick(signUp, "id", "trainingInstitutionsName", "courseName", "createDate", "trainingInstitutionsInfoId",
                    "price", "agentPhone", "validStatus", "isPay", "courseInfoId", "platformRoyalty"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.add("baomingInfoDOS", rows);
        return ok("成功", data);
    }

    /** The user's coupons usable at that institution (platform coupons count everywhere); -1 = all of them. */
    private List<Store.Coupon> couponsOf(String userUuid, int institutionId) {
        List<Store.Coupon> list = new ArrayList<>();
        for (Store.Coupon coupon : store.coupons) {
            if (!coupon.userUuid.equals(userUuid)) continue;
            if (institutionId == -1 || coupon.couponType != 0
                    || (coupon.trainingInstitutionsInfoId != null && coupon.trainingInstitutionsInfoId == institutionId)) {
                list.add(coupon);
            }
        }
        return list;
    }

    private JsonObject coupons(JsonObject p) {
        int pageNum = intOf(p, "pageNum", 0);
        List<Store.Coupon> list = couponsOf(str(p, "userUuid"), intOf(p, "trainingInstitutionsInfoId", -1));
        JsonArray rows = new JsonArray();
        for (Store.Coupon coupon : page(list, pageNum, 0)) {
            rows.add(pick(coupon, "uuid", "couponType", "startDate", "expiryDate", "trainingInstitutionsInfoId",
                    "trainingInstitutionsName", "courseName", "preferentialPrice"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.add("couponInfoDOS", rows);
        return ok("成功", data);
    }

    /** Count and the best discount (the lowest "折" value) of the coupons usable at that institution. */
    private JsonObject couponsCount(JsonObject p) {
        List<Store.Coupon> list = couponsOf(str(p, "userUuid"), intOf(p, "trainingInstitutionsInfoId", -1));
        double best = 0;
        for (Store.Coupon coupon : list) {
            if (best == 0 || coupon.preferentialPrice < best) best = coupon.preferentialPrice;
        }
        JsonObject data = new JsonObject();
        data.addProperty("couponCount", list.size());
        data.addProperty("maxCouponPrice", best);
        return ok("成功", data);
    }

    private JsonObject checkAgent(JsonObject p) {
        if (store.isAgent(str(p, "userUuid"))) return ok("是代理", null);
        return fail(201, "不是代理");
    }

    private JsonObject addAgent(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "userUuid"));
        if (user == null) return fail(500, "请先登录");
        if (!user.certified) return fail(602, "请先实名认证");
        String agentName = str(p, "agentName");
        if (agentName == null || agentName.isEmpty()) return fail(500, "请输入姓名");
        if (!store.isAgent(user.uuid)) {
            Store.Agent agent = new Store.Agent();
            agent.userUuid = user.uuid;
            agent.agentName = agentName;
            agent.agentPhone = str(p, "agentPhone");
            store.agents.add(agent);
        }
        return ok("申请成功", null);
    }

    // ---- balance, orders, messages

    private JsonObject addAuditRecord(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "agentUuid"));
        if (user == null) return fail(500, "请先登录");
        if (!user.certified) return fail(602, "请先实名认证");
        double money = dbl(p, "agentMoney");
        if (money <= 0) return fail(500, "提现金额必须大于0");
        if (money > user.balance) return fail(500, "提现金额不能超过账户余额");
        user.balance = round2(user.balance - money);
        Store.BalanceRecord record = new Store.BalanceRecord();
        record.userUuid = user.uuid;
        record.createDate = now();
        record.status = 1;
        record.recordPrice = round2(money);
        record.auitStatus = 0;
        store.balanceRecords.add(record);
        return ok("提现申请已提交", null);
    }

    private JsonObject findBanlanceRecords(JsonObject p) {
        String userUuid = str(p, "userUuid");
        List<Store.BalanceRecord> list = new ArrayList<>();
        for (Store.BalanceRecord record : store.balanceRecords) {
            if (record.userUuid.equals(userUuid)) list.add(record);
        }
        list.sort(Comparator.comparing((Store.BalanceRecord r) -> r.createDate).reversed());
        JsonArray rows = new JsonArray();
        for (Store.BalanceRecord record : page(list, intOf(p, "pageNum", 1), 1)) {
            rows.add(pick(record, "createDate", "status", "recordPrice", "auitStatus"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", totalPage(list.size()));
        data.add("list", rows);
        return ok("成功", data);
    }

    /** Stores an unpaid order; msg is the order string (plain key=value text, nothing is signed). */
    private JsonObject getPayOrder(JsonObject p) {
        Store.User user = store.userByUuid(str(p, "userUuid"));
        if (user == null) return fail(500, "请先登录");
        Store.PayOrder order = new Store.PayOrder();
        order.goodsType = intOf(p, "goodsType", 0);
        if (order.goodsType == 1) {
            order.score = intOf(p, "score", 0);
            if (order.score <= 0) return fail(101, "请选择要购买的积分");
            order.orginPrice = round2(order.score * 0.01);
            order.totalAmount = order.orginPrice;
            order.subject = str(p, "subject") == null ? "购买" + order.score + "积分" : str(p, "subject");
        } else {
            Store.SignUp signUp = null;
            for (Store.SignUp s : store.signUps) {
                if (s.id == intOf(p, "baomingRecordId", -1) && s.userUuid.equals(user.uuid)) signUp = s;
            }
            if (signUp == null) return fail(500, "报名记录不存在");
            if (signUp.isPay != 1 || signUp.validStatus != 1) return fail(500, "该报名暂不能支付");
            order.transId = signUp.trainingInstitutionsInfoId;
            order.baomingRecordId = signUp.id;
            order.orginPrice = signUp.price;
            order.totalAmount = signUp.price;
            String couponUuid = str(p, "couponUuid");
            if (couponUuid != null && !couponUuid.isEmpty()) {
                for (Store.Coupon coupon : couponsOf(user.uuid, signUp.trainingInstitutionsInfoId)) {
                    if (coupon.uuid.equals(couponUuid)) {
                        order.couponUuid = couponUuid;
                        order.totalAmount = round2(signUp.price * coupon.preferentialPrice / 10);
                    }
                }
                if (order.couponUuid == null) return fail(500, "优惠券不可用");
            }
            order.subject = "【" + signUp.trainingInstitutionsName + "】" + signUp.courseName;
        }
        order.discountAmount = round2(order.orginPrice - order.totalAmount);
        order.tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", random.nextInt(10000));
        order.userUuid = user.uuid;
        order.userPhone = user.phone;
        order.gmtCreate = now();
        order.orderString = "out_trade_no=" + order.tradeNo + "&subject=" + order.subject + "&total_amount="
                + BigDecimal.valueOf(order.totalAmount).setScale(2, RoundingMode.HALF_UP).toPlainString()
                + "&goods_type=" + order.goodsType + "&user_uuid=" + order.userUuid;
        store.payOrders.add(order);
        return ok(order.orderString, null);
    }

    private JsonObject userOrders(JsonObject p) {
        String userUuid = str(p, "userUuid");
        List<Store.PayOrder> list = new ArrayList<>();
        for (int i = store.payOrders.size() - 1; i >= 0; i--) {
            if (store.payOrders.get(i).userUuid.equals(userUuid)) list.add(store.payOrders.get(i));
        }
        int pageNum = intOf(p, "pageNum", 0);
        JsonArray rows = new JsonArray();
        for (Store.PayOrder order : page(list, pageNum, 0)) {
            JsonObject row = pick(order, "subject", "gmtCreate", "tradeNo", "payType", "goodsType", "score",
                    "totalAmount", "orginPrice", "discountAmount");
            Store.School school = store.school(order.transId);
            if (school != null) row.add("transInfo", pick(school, "logo", "address", "phone", "name"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.add("sysGoodsOrderInfoDOList", rows);
        return ok("成功", data);
    }

    /** The user's messages and those to everyone; the app sends the user as "useUuid". */
    private JsonObject messageList(JsonObject p) {
        String userUuid = str(p, "useUuid");
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (message.userUuid == null || message.userUuid.equals(userUuid)) list.add(message);
        }
        list.sort(Comparator.comparing((Store.Message m) -> m.createDate).reversed());
        JsonArray rows = new JsonArray();
        for (Store.Message message : page(list, intOf(p, "pageNum", 0), 0)) {
            rows.add(pick(message, "meesageContent", "createDate"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", totalPage(list.size()));
        data.add("list", rows);
        return ok("成功", data);
    }

    // ---- files

    /** Aliyun OSS PutObject as the SDK sends it for an address endpoint: PUT //<objectKey>, no bucket in the path. */
    private void putFile(HttpExchange exchange, String path) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        // No signature, bucket or Content-MD5 is checked, and any PUT is stored under its path;
        // OSS itself verifies the request's signature and rejects a body whose Content-MD5 does
        // not match.
        String key = path.replaceFirst("^/+", "");
        synchronized (this) {
            store.files.put(key, body);
        }
        String etag;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
            etag = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        exchange.sendResponseHeaders(200, -1);
    }

    private void getFile(HttpExchange exchange, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = store.files.get(name);
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        if (bytes == null && type.startsWith("image/")) {
            bytes = placeholder(name, type.equals("image/png") ? "png" : "jpg");
        } else if (bytes == null && type.equals("video/mp4")) {
            // An "ftyp" box alone: some bytes under a video name, not a playable video.
            bytes = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain;charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    /** A solid-colour picture whose colour comes from the name. */
    private static byte[] placeholder(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int colour = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    // ---- helpers

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The listed fields of an object, as JSON (absent when null). */
    private JsonObject pick(Object object, String... keys) {
        JsonObject all = gson.toJsonTree(object).getAsJsonObject();
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (all.has(key)) picked.add(key, all.get(key));
        }
        return picked;
    }

    /** One page of PAGE_SIZE rows; base is the number of the first page (0 or 1). */
    private static <T> List<T> page(List<T> list, int pageNum, int base) {
        int from = (pageNum - base) * PAGE_SIZE;
        if (from < 0 || from >= list.size()) return Collections.emptyList();
        return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }

    private static int totalPage(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static String str(JsonObject p, String key) {
        JsonElement value = p.get(key);
        return value == null || value instanceof JsonNull ? null : value.getAsString();
    }

    private static int intOf(JsonObject p, String key, int fallback) {
        String value = str(p, key);
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double dbl(JsonObject p, String key) {
        String value = str(p, key);
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject json = body.isEmpty() ? null : gson.fromJson(body, JsonObject.class);
        return json == null ? new JsonObject() : json;
    }

    private static JsonObject readQuery(HttpExchange exchange) {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(key, value);
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
