/*
 * Builds every endpoint string once, at class load, by joining strings onto SERVER_URL. The static
 * helpers add query values for endpoints that need several ids. API_URL and all the derived fields
 * are computed during static initialization, so reassigning the public, non-final SERVER_URL later
 * changes none of them. No value is URL-encoded, so ids containing '&' or spaces pass into the
 * query as they are.
 */
package api;

/**
 * Every backend URL the app calls, all built on one base-URL setting: the system property
 * app.server.url, by default this machine (loopback). Paths that callers extend end in "/" or in
 * an open query parameter.
 */
public class ApiUrls {

    public static String SERVER_URL = withSlash(System.getProperty("app.server.url", "http://127.0.0.1:8080/"));
    private static String API_URL = SERVER_URL + "api/";

    // Sign-in, email login and password reset.
    public static String SOCIAL_LOGIN_URL = API_URL + "auth/social-login";
    public static String LOGIN_URL = API_URL + "auth/login";
    public static String FORGOT_PASSWORD_URL = API_URL + "auth/forgot-password";
    public static String RESET_PASSWORD_URL = API_URL + "auth/reset-password";

    // Callers append userId + "/class-info", "/info", "/details", "/subjects", "/add-details",
    // "/verify-email", "/competitions", "/apply-referral", "/teacher-referral" or "/delete-class".
    public static String USER_BASE_URL = API_URL + "users/";
    // Callers append the userId.
    public static String STUDENT_DASHBOARD_URL = API_URL + "students/dashboard/";
    public static String STUDENT_PROFILE_URL = API_URL + "students/profile/";

    public static String boardsUrl = API_URL + "boards";
    // Callers append boardId + "&classId=" + classId.
    public static String subjectsUrl = API_URL + "subjects?boardId=";
    // Callers append the subjectId.
    public static String chaptersUrl = API_URL + "chapters?subjectId=";
    // Callers append chapterId + "/pdf", optionally with "?type=student" or "?type=teacher".
    public static String CHAPTER_URL = API_URL + "chapters/";
    // Callers append "student" or "teacher".
    public static String COMPETITION_LIST_URL = API_URL + "competitions?for=";
    public static String QUOTES_URL = API_URL + "quotes";
    public static String SETTINGS_URL = API_URL + "settings";
    public static String cmsUrl = API_URL + "cms";
    // Callers append a referral code.
    public static String referralsUrl = API_URL + "referrals/";
    public static String REFERRAL_CHECK_URL = API_URL + "referrals/check/";

    public static String TEACHER_PLANS_URL = API_URL + "plans/teacher";
    public static String CREATE_ORDER_URL = API_URL + "payments/order";
    public static String UPGRADE_PLAN_URL = API_URL + "payments/upgrade";
    public static String TEACHER_UPGRADE_URL = API_URL + "payments/teacher-upgrade";
    public static String RAZORPAY_KEY_ID = "rzp_test_placeholder";

    public static String LOGGING_URL = API_URL + "logging/create";

    /**
     * Given ("b1", "c2", 0, 3), this returns subjects?boardId=b1&classId=c2&medium=0&stream=3. The
     * method reads the subjectsUrl field, while the method subjectsUrl(userId) below is a separate
     * teacher endpoint that shares the name.
     */
    public static String getSubjectsUrl(String boardId, String classId, int medium, int stream) {
        return subjectsUrl + boardId + "&classId=" + classId + "&medium=" + medium + "&stream=" + stream;
    }

    public static String mediumsUrl(String boardId, String classId) {
        // Unlike getSubjectsUrl, this has no medium or stream parameters, since it lists the
        // mediums for a board and class.
        return API_URL + "mediums?boardId=" + boardId + "&classId=" + classId;
    }

    public static String competitionUrl(String competitionId) {
        return API_URL + "competitions/" + competitionId;
    }

    public static String plansUrl(String boardId, String classId) {
        return API_URL + "plans?boardId=" + boardId + "&classId=" + classId;
    }

    public static String teacherDashboardUrl(String userId) {
        return API_URL + "teachers/" + userId + "/dashboard";
    }

    public static String getProfileUrl(String userId) {
        return API_URL + "teachers/" + userId + "/profile";
    }

    // The teacher's saved boards, classes and subjects.
    public static String subjectsUrl(String userId) {
        return API_URL + "teachers/" + userId + "/subjects";
    }

    // The stream id is last, so callers can append "&bannerType=0" or "&bannerType=1".
    public static String bannerUrl(String classId, String boardId, String mediumId, String subjectId, String chapterId, String streamId) {
        return API_URL + "banners?classId=" + classId + "&boardId=" + boardId + "&mediumId=" + mediumId
                + "&subjectId=" + subjectId + "&chapterId=" + chapterId + "&streamId=" + streamId;
    }

    public static String bannerUrl(String classId, String boardId, String mediumId, String subjectId, String streamId) {
        // Passes an empty chapterId, so the query keeps "&chapterId=" with no value instead of
        // dropping the key.
        return bannerUrl(classId, boardId, mediumId, subjectId, "", streamId);
    }

    public static String bannerUrl(String classId, String boardId, String mediumId, String streamId) {
        // Subject and chapter are left blank. For example, ("c", "b", "m", "s") gives
        // banners?classId=c&boardId=b&mediumId=m&subjectId=&chapterId=&streamId=s.
        return bannerUrl(classId, boardId, mediumId, "", "", streamId);
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
