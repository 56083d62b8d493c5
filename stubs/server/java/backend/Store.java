// The backend replacement: a stand-in for the app's server, which cannot be had here.
// Store is its whole state, in memory: loaded from backend-seed.json at start, changed by the requests.
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Store.load reads the seed resource with Gson and then overwrites each topic's answerCount with
 * the number of replies whose topicUuid matches, so a count written in the seed is replaced. A
 * missing resource or a read error ends in IllegalStateException. The lookup methods scan their
 * lists in order and return the first match, or null (false for isAgent) when nothing matches;
 * repliesOf returns a new list each call.
 */
public final class Store {

    /** The seed data, a test resource (stubs/server/data/backend-seed.json). */
    public static final String SEED = "/backend-seed.json";

    public List<User> users = new ArrayList<>();
    public List<CourseTag> courseTags = new ArrayList<>();
    public List<School> schools = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    /** Banner image URLs of the home page. */
    public List<String> banners = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<BalanceRecord> balanceRecords = new ArrayList<>();
    public List<Topic> topics = new ArrayList<>();
    public List<Reply> replies = new ArrayList<>();
    public List<SignUp> signUps = new ArrayList<>();
    public List<Agent> agents = new ArrayList<>();
    public List<PayOrder> payOrders = new ArrayList<>();
    /** Videos watched, oldest first. */
    public List<View> views = new ArrayList<>();
    /** SMS codes sent, key phone + "/" + type. */
    public Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by object key. */
    public Map<String, byte[]> files = new HashMap<>();

    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            Store store = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            for (Topic topic : store.topics) {
                topic.answerCount = store.repliesOf(topic.uuid).size();
            }
            return store;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByUuid(String uuid) {
        for (User user : users) {
            if (user.uuid.equals(uuid)) return user;
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    public School school(int id) {
        for (School school : schools) {
            if (school.trainingInstitutionsInfoId == id) return school;
        }
        return null;
    }

    public Resource resource(String resourceId) {
        for (CourseTag tag : courseTags) {
            for (Resource resource : tag.resources) {
                if (resource.resourceId.equals(resourceId)) return resource;
            }
        }
        return null;
    }

    public Topic topicByUuid(String uuid) {
        for (Topic topic : topics) {
            if (topic.uuid.equals(uuid)) return topic;
        }
        return null;
    }

    public Topic topicById(int topicId) {
        for (Topic topic : topics) {
            if (topic.topicId == topicId) return topic;
        }
        return null;
    }

    public Reply reply(int replyId) {
        for (Reply reply : replies) {
            if (reply.replyId == replyId) return reply;
        }
        return null;
    }

    public List<Reply> repliesOf(String topicUuid) {
        List<Reply> list = new ArrayList<>();
        for (Reply reply : replies) {
            if (reply.topicUuid.equals(topicUuid)) list.add(reply);
        }
        return list;
    }

    public boolean isAgent(String userUuid) {
        for (Agent agent : agents) {
            if (agent.userUuid.equals(userUuid)) return true;
        }
        return false;
    }

    public static final class User {
        public String phone;
        public String password;
        public String uuid;
        public String nickName;
        public int score;
        public String realName = "";
        public boolean certified;
        public double balance;
        public String getMoneyPassword = "";
        public String idCard;
        public String accountBankCard;
    }

    public static final class CourseTag {
        public String classification_info_id;
        public String name;
        public List<Resource> resources = new ArrayList<>();
    }

    public static final class Resource {
        public String resourceId;
        public String name;
        public String resourceImg;
        /** "1" = paid with points. */
        public String needPay = "0";
        public String price = "0";
        public int downloadCount;
        public List<Video> videos = new ArrayList<>();
    }

    public static final class Video {
        public String name;
        /** Relative name: the app puts MyConfig.VIDEO_PATH before it. */
        public String path;
    }

    public static final class School {
        public int trainingInstitutionsInfoId;
        public String name;
        public String logo;
        /** ";"-separated image URLs. */
        public String imgs;
        public String address;
        public String desciption;
        /** ";"-separated tags. */
        public String lables;
        public int platformRoyalty;
        public int cooperation;
        public String phone;
        public List<Course> courseInfoDataList = new ArrayList<>();
    }

    public static final class Course {
        public int courseInfoId;
        public String courseName;
        public double originalPrice;
        public int classificationInfoId;
        public String courseDescribed;
    }

    public static final class Coupon {
        public String uuid;
        public String userUuid;
        /** 0 = an institution's coupon, 1 = platform coupon (any institution). */
        public int couponType;
        public String startDate;
        public String expiryDate;
        /** null for a platform coupon. */
        public Integer trainingInstitutionsInfoId;
        public String trainingInstitutionsName;
        public String courseName;
        /** Discount in tenths: 8.5 = "8.5折". */
        public double preferentialPrice;
    }

    public static final class News {
        public int id;
        public String title;
        public String content;
        public String img;
    }

    public static final class Message {
        /** null = a message to every user. */
        public String userUuid;
        public String meesageContent;
        public String createDate;
    }

    public static final class BalanceRecord {
        public String userUuid;
        public String createDate;
        /** 0 = paid in by the platform, 1 = withdrawal. */
        public int status;
        public double recordPrice;
        /** 0 = under review, 1 = approved. */
        public int auitStatus;
    }

    public static final class Topic {
        public int topicId;
        public String uuid;
        /** The asking user's uuid. */
        public String topicUser;
        public String topicTitle;
        public String topicContent;
        /** ";"-joined relative file names. */
        public String topicImgs;
        public String createDate;
        public int answerCount;
        /** 0 = open, 1 = solved. */
        public int solveStatus;
    }

    public static final class Reply {
        public int replyId;
        public String topicUuid;
        public String replyUser;
        public String replyContent;
        public String replyImgs;
        public String createDate;
        public int isAdopt;
        public int praisePoints;
        /** uuids of the users who liked it. */
        public List<String> praiseUsers = new ArrayList<>();
    }

    public static final class SignUp {
        public int id;
        public String userUuid;
        public String realName;
        public String phone;
        public String agentPhone;
        public String agentUserUuid;
        public int classificationInfoId;
        public int courseInfoId;
        public String courseName;
        public int trainingInstitutionsInfoId;
        public String trainingInstitutionsName;
        public double price;
        /** 0 = waiting for a trial lesson, 1 = payable. */
        public int isPay;
        public int validStatus = 1;
        public int platformRoyalty;
        public String createDate;
    }

    public static final class Agent {
        public String userUuid;
        public String agentName;
        public String agentPhone;
    }

    public static final class PayOrder {
        public String tradeNo;
        public String userUuid;
        public String userPhone;
        public String subject;
        public String gmtCreate;
        /** 0 = Alipay. */
        public int payType;
        /** 0 = a course sign-up, 1 = points. */
        public int goodsType;
        public int score;
        public double totalAmount;
        public double orginPrice;
        public double discountAmount;
        public int transId;
        public int baomingRecordId;
        public String couponUuid;
        public boolean paid;
        /** The order string handed to the app. */
        public String orderString;
    }

    public static final class View {
        public String userUuid;
        public String resourceId;
    }
}
