/*
 * Data classes for one JSON response: a status envelope and one page of question records. Each
 * record nests the question itself, its answer options, a note, two tag lists and per-answer
 * entries that go down to scored click sections. Gson fills the private fields by reflection,
 * matching each JSON key to the exact string in its @SerializedName, so the getters and setters
 * play no part in parsing, and Gson skips JSON keys that match no field. Data flows one way, from
 * the outermost class through DataDTO and DataListDTO into the deeper static nested classes, and
 * callers read it back by chaining getters. No method checks, converts or computes a value, and
 * each getter returns the stored reference, null included.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Outermost object of the response; the status fields and the payload sit side by side. The class
 * has only the implicit no-arg constructor, which Gson calls before it sets any field that is
 * present in the JSON. Keep that constructor usable if you add others, or Gson has to create the
 * object some other way.
 */
public class QuestionListBean implements Serializable {

    /**
     * Fixes the stream version of this class for Java serialization, so an instance written before
     * a field edit can still be read back if the change is compatible. Only this outer class
     * declares it; each nested class has a version that Java computes from its own structure.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as a String, so a status check here must compare with equals against a string, not a
     * number. If the server sends a JSON number for this key, Gson's string adapter stores its
     * text, so 200 becomes "200".
     */
    @SerializedName("code")
    private String code;
    /**
     * Stays null when the "data" key is absent or is JSON null, so a chain like
     * getData().getDataList() throws NullPointerException unless the status fields are checked or
     * data is tested first.
     */
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("msg")
    private String msg;
    /**
     * msg and msgDetail are separate keys, and nothing here merges them; code that shows an error
     * has to choose one or join them itself.
     */
    @SerializedName("msgDetail")
    private String msgDetail;
    /**
     * subCode is read alongside code, but no method relates the two; any rule that combines them
     * lives in the code that calls these getters.
     */
    @SerializedName("subCode")
    private String subCode;

    /**
     * Plain field access: the getter and setter pairs in this file keep no invariant, so setting a
     * field to null or to any other value is accepted without complaint.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the same DataDTO instance that Gson built, not a copy, so changes made through it
     * are visible to every other holder of this response.
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    /**
     * Page wrapper around the list of question records. Because it declares no serialVersionUID,
     * Java computes one from its structure, so adding or removing a field here changes that value
     * and objects serialized before the edit fail to read back with InvalidClassException.
     */
    public static class DataDTO implements Serializable {

        /**
         * Gson creates an ArrayList for a field declared as List, and that class is Serializable,
         * so the whole graph can be written out. For example, a "dataList" array of three objects
         * yields a list of size 3 in array order; an absent key leaves the field null rather than
         * empty.
         */
        @SerializedName("dataList")
        private List<DataListDTO> dataList;
        /**
         * The four paging counters are boxed Integers that stay null when absent. Writing int n =
         * getPageNum() unboxes null and throws NullPointerException, so test for null or use a
         * default before using them in arithmetic.
         */
        @SerializedName("pageNum")
        private Integer pageNum;
        @SerializedName("pageSize")
        private Integer pageSize;
        /**
         * totalCount and totalPage are stored exactly as sent; nothing here recomputes them from
         * pageSize or from the length of dataList, and nothing checks that they agree.
         */
        @SerializedName("totalCount")
        private Integer totalCount;
        @SerializedName("totalPage")
        private Integer totalPage;

        /**
         * Returns the live list; adding, removing or sorting through it changes this DataDTO
         * directly.
         */
        public List<DataListDTO> getDataList() {
            return dataList;
        }

        /**
         * Stores the caller's list by reference, so later edits the caller makes to that list show
         * up here as well.
         */
        public void setDataList(List<DataListDTO> dataList) {
            this.dataList = dataList;
        }

        public Integer getPageNum() {
            return pageNum;
        }

        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One record in the page. It joins several ids, the full question in question, its options
         * in questionItemList, an optional note, two tag lists and the per-answer entries in
         * stuQuestions. Nothing here keeps the ids in the nested objects consistent with the ids
         * on this record.
         */
        public static class DataListDTO implements Serializable {

            /**
             * Integer flag, kept apart from the Boolean right field below; no code here derives
             * one from the other, so each must be read on its own.
             */
            @SerializedName("correctFlag")
            private Integer correctFlag;
            @SerializedName("courseCode")
            private String courseCode;
            /**
             * Both date-time fields are raw Strings; Gson does not parse them, so any comparison
             * or display format depends on the text the server sends.
             */
            @SerializedName("createDatetime")
            private String createDatetime;
            @SerializedName("examStartDatetime")
            private String examStartDatetime;
            /**
             * This exam paper id is independent of question.exampaper.exampaperId; the two may be
             * set, unset or different, and nothing here reconciles them.
             */
            @SerializedName("exampaperId")
            private Integer exampaperId;
            @SerializedName("exampaperTitle")
            private String exampaperTitle;
            @SerializedName("gradeCode")
            private String gradeCode;
            /**
             * id, questionId and stuQuestionId are three separate keys. Code that matches this
             * record to entries in stuQuestions or the tag lists must pick the matching field by
             * name, not assume they hold the same value.
             */
            @SerializedName("id")
            private Integer id;
            /**
             * Full question object; null when the key is missing, so guard getQuestion() before
             * reading its content, answers or category.
             */
            @SerializedName("question")
            private QuestionDTO question;
            @SerializedName("questionContent")
            private String questionContent;
            /**
             * Integer here, but QuestionDTO declares its own questionId as a String, so comparing
             * the two needs an explicit conversion; equals between an Integer and a String is
             * always false.
             */
            @SerializedName("questionId")
            private Integer questionId;
            /**
             * Option entries for the question, in JSON array order; their seq field is not used to
             * reorder them.
             */
            @SerializedName("questionItemList")
            private List<QuestionItemListDTO> questionItemList;
            /**
             * questionPid also appears on each option and each stuQuestions entry; no link between
             * those copies is enforced here.
             */
            @SerializedName("questionPid")
            private Integer questionPid;
            /**
             * The key is spelled "questiontypeCode" with a lowercase t. Gson matches names
             * case-sensitively, so a server key "questionTypeCode" would leave this field null;
             * keep the annotation string exact if you rename the Java field.
             */
            @SerializedName("questiontypeCode")
            private String questiontypeCode;
            /**
             * Boxed Boolean, so three states are possible: true, false and null when the key is
             * absent.
             */
            @SerializedName("right")
            private Boolean right;
            /**
             * seqStr is kept as text and not split or parsed into numbers.
             */
            @SerializedName("seqStr")
            private String seqStr;
            @SerializedName("stuQuestionId")
            private Integer stuQuestionId;
            /**
             * Single nested object rather than a list; absent or JSON null leaves it null.
             */
            @SerializedName("stuQuestionNote")
            private StuQuestionNoteDTO stuQuestionNote;
            /**
             * The two tag lists hold different element types with different fields; both keep
             * stuQuestionId, which is not checked against this record's stuQuestionId.
             */
            @SerializedName("stuQuestionTeacherSelfDesignTagList")
            private List<StuQuestionTeacherSelfDesignTagListDTO> stuQuestionTeacherSelfDesignTagList;
            @SerializedName("stuQuestionWrongKnowledgeTagList")
            private List<StuQuestionWrongKnowledgeTagListDTO> stuQuestionWrongKnowledgeTagList;
            /**
             * Per-answer entries for this record; may be null, empty or hold several items, and
             * nothing limits the count.
             */
            @SerializedName("stuQuestions")
            private List<StuQuestionsDTO> stuQuestions;
            @SerializedName("stuUserId")
            private Integer stuUserId;
            /**
             * tchComment is a free-text String passed through unchanged.
             */
            @SerializedName("tchComment")
            private String tchComment;

            public Integer getCorrectFlag() {
                return correctFlag;
            }

            public void setCorrectFlag(Integer correctFlag) {
                this.correctFlag = correctFlag;
            }

            public String getCourseCode() {
                return courseCode;
            }

            public void setCourseCode(String courseCode) {
                this.courseCode = courseCode;
            }

            public String getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(String createDatetime) {
                this.createDatetime = createDatetime;
            }

            public String getExamStartDatetime() {
                return examStartDatetime;
            }

            public void setExamStartDatetime(String examStartDatetime) {
                this.examStartDatetime = examStartDatetime;
            }

            public Integer getExampaperId() {
                return exampaperId;
            }

            public void setExampaperId(Integer exampaperId) {
                this.exampaperId = exampaperId;
            }

            public String getExampaperTitle() {
                return exampaperTitle;
            }

            public void setExampaperTitle(String exampaperTitle) {
                this.exampaperTitle = exampaperTitle;
            }

            public String getGradeCode() {
                return gradeCode;
            }

            public void setGradeCode(String gradeCode) {
                this.gradeCode = gradeCode;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            /**
             * Returns the nested QuestionDTO or null; every chained read beneath it needs that
             * null check.
             */
            public QuestionDTO getQuestion() {
                return question;
            }

            public void setQuestion(QuestionDTO question) {
                this.question = question;
            }

            public String getQuestionContent() {
                return questionContent;
            }

            public void setQuestionContent(String questionContent) {
                this.questionContent = questionContent;
            }

            public Integer getQuestionId() {
                return questionId;
            }

            public void setQuestionId(Integer questionId) {
                this.questionId = questionId;
            }

            public List<QuestionItemListDTO> getQuestionItemList() {
                return questionItemList;
            }

            public void setQuestionItemList(List<QuestionItemListDTO> questionItemList) {
                this.questionItemList = questionItemList;
            }

            public Integer getQuestionPid() {
                return questionPid;
            }

            public void setQuestionPid(Integer questionPid) {
                this.questionPid = questionPid;
            }

            public String getQuestiontypeCode() {
                return questiontypeCode;
            }

            public void setQuestiontypeCode(String questiontypeCode) {
                this.questiontypeCode = questiontypeCode;
            }

            /**
             * Named getRight rather than isRight because the type is a boxed Boolean. Writing if
             * (getRight()) unboxes it, and a null value throws NullPointerException; use
             * Boolean.TRUE.equals(getRight()) to treat null as false.
             */
            public Boolean getRight() {
                return right;
            }

            public void setRight(Boolean right) {
                this.right = right;
            }

            public String getSeqStr() {
                return seqStr;
            }

            public void setSeqStr(String seqStr) {
                this.seqStr = seqStr;
            }

            public Integer getStuQuestionId() {
                return stuQuestionId;
            }

            public void setStuQuestionId(Integer stuQuestionId) {
                this.stuQuestionId = stuQuestionId;
            }

            /**
             * Returns the stored note object itself, so callers that change its content or imgUrl
             * change this record.
             */
            public StuQuestionNoteDTO getStuQuestionNote() {
                return stuQuestionNote;
            }

            public void setStuQuestionNote(StuQuestionNoteDTO stuQuestionNote) {
                this.stuQuestionNote = stuQuestionNote;
            }

            public List<StuQuestionTeacherSelfDesignTagListDTO> getStuQuestionTeacherSelfDesignTagList() {
                return stuQuestionTeacherSelfDesignTagList;
            }

            public void setStuQuestionTeacherSelfDesignTagList(List<StuQuestionTeacherSelfDesignTagListDTO> stuQuestionTeacherSelfDesignTagList) {
                this.stuQuestionTeacherSelfDesignTagList = stuQuestionTeacherSelfDesignTagList;
            }

            public List<StuQuestionWrongKnowledgeTagListDTO> getStuQuestionWrongKnowledgeTagList() {
                return stuQuestionWrongKnowledgeTagList;
            }

            public void setStuQuestionWrongKnowledgeTagList(List<StuQuestionWrongKnowledgeTagListDTO> stuQuestionWrongKnowledgeTagList) {
                this.stuQuestionWrongKnowledgeTagList = stuQuestionWrongKnowledgeTagList;
            }

            /**
             * Returns the live list; removing an entry here drops it from the record for every
             * other holder.
             */
            public List<StuQuestionsDTO> getStuQuestions() {
                return stuQuestions;
            }

            public void setStuQuestions(List<StuQuestionsDTO> stuQuestions) {
                this.stuQuestions = stuQuestions;
            }

            public Integer getStuUserId() {
                return stuUserId;
            }

            public void setStuUserId(Integer stuUserId) {
                this.stuUserId = stuUserId;
            }

            public String getTchComment() {
                return tchComment;
            }

            public void setTchComment(String tchComment) {
                this.tchComment = tchComment;
            }

            /**
             * Full description of a question: answer data, classification, explanations, paper
             * reference and knowledge links. All fields are optional as far as this class goes;
             * Gson fills only the keys present.
             */
            public static class QuestionDTO implements Serializable {

                /**
                 * Kept separate from answerItems; no code here checks that this count equals
                 * answerItems.size().
                 */
                @SerializedName("answerItemCount")
                private Integer answerItemCount;
                /**
                 * Nested array of strings. For example, the JSON [["A"],["B","C"]] yields an outer
                 * list of size 2 whose second inner list has 2 entries; Gson builds both levels as
                 * ArrayLists.
                 */
                @SerializedName("answerItems")
                private List<List<String>> answerItems;
                /**
                 * Same nested shape as answerItems, stored independently; the two are not aligned
                 * or compared here.
                 */
                @SerializedName("answers")
                private List<List<String>> answers;
                /**
                 * Single CategoryDTO object, null when absent.
                 */
                @SerializedName("category")
                private CategoryDTO category;
                /**
                 * Long text fields such as compositionExample and content are held verbatim; any
                 * markup inside them is neither rendered nor stripped by this class.
                 */
                @SerializedName("compositionExample")
                private String compositionExample;
                @SerializedName("content")
                private String content;
                @SerializedName("courseCode")
                private String courseCode;
                /**
                 * Integer ids; a fractional or out-of-range JSON number for any Integer field in
                 * this file makes Gson throw JsonSyntaxException and fail the whole parse.
                 */
                @SerializedName("createSchoolId")
                private Integer createSchoolId;
                @SerializedName("createTime")
                private String createTime;
                @SerializedName("createUserId")
                private Integer createUserId;
                /**
                 * difficulty and xueceDifficulty are two separate Integer keys; neither is derived
                 * from the other.
                 */
                @SerializedName("difficulty")
                private Integer difficulty;
                @SerializedName("discuss")
                private String discuss;
                /**
                 * Reference to the exam paper object, separate from the exampaperId and
                 * exampaperTitle on the enclosing record.
                 */
                @SerializedName("exampaper")
                private ExampaperDTO exampaper;
                /**
                 * A list of codes here, while DataListDTO holds a single gradeCode String; mapping
                 * between them is up to the caller.
                 */
                @SerializedName("gradeCodes")
                private List<String> gradeCodes;
                @SerializedName("gradePhaseCode")
                private String gradePhaseCode;
                /**
                 * keyCompetencies and knowledgeUnits have elements with the same three fields but
                 * different Java types, so a list of one cannot be assigned to the other; copying
                 * means building new objects field by field.
                 */
                @SerializedName("keyCompetencies")
                private List<KeyCompetenciesDTO> keyCompetencies;
                @SerializedName("knowledgeUnits")
                private List<KnowledgeUnitsDTO> knowledgeUnits;
                @SerializedName("label")
                private String label;
                @SerializedName("method")
                private String method;
                /**
                 * Explanation entries in array order; there is no sorting by explainType or id
                 * here.
                 */
                @SerializedName("questionExplains")
                private List<QuestionExplainsDTO> questionExplains;
                /**
                 * String here, unlike the Integer questionId fields elsewhere in this file; Gson
                 * stores a JSON number sent under this key as its text.
                 */
                @SerializedName("questionId")
                private String questionId;
                @SerializedName("questionSource")
                private String questionSource;
                /**
                 * questionType is a separate key from the questiontypeCode field on the enclosing
                 * record, and both are kept as given.
                 */
                @SerializedName("questionType")
                private String questionType;
                /**
                 * Boxed Integer, so an absent year stays null and is not read as 0.
                 */
                @SerializedName("questionYear")
                private Integer questionYear;
                @SerializedName("status")
                private String status;
                @SerializedName("storageSource")
                private String storageSource;
                /**
                 * subContents and subQuestionTypes are two independent lists; nothing here ensures
                 * they have the same length or pair up by index.
                 */
                @SerializedName("subContents")
                private List<String> subContents;
                @SerializedName("subQuestionTypes")
                private List<String> subQuestionTypes;
                @SerializedName("updateTime")
                private String updateTime;
                @SerializedName("xueceDifficulty")
                private Integer xueceDifficulty;

                public Integer getAnswerItemCount() {
                    return answerItemCount;
                }

                public void setAnswerItemCount(Integer answerItemCount) {
                    this.answerItemCount = answerItemCount;
                }

                /**
                 * Returns the outer list itself; its inner lists are shared too, so editing either
                 * level changes this question.
                 */
                public List<List<String>> getAnswerItems() {
                    return answerItems;
                }

                public void setAnswerItems(List<List<String>> answerItems) {
                    this.answerItems = answerItems;
                }

                public List<List<String>> getAnswers() {
                    return answers;
                }

                public void setAnswers(List<List<String>> answers) {
                    this.answers = answers;
                }

                public CategoryDTO getCategory() {
                    return category;
                }

                public void setCategory(CategoryDTO category) {
                    this.category = category;
                }

                public String getCompositionExample() {
                    return compositionExample;
                }

                public void setCompositionExample(String compositionExample) {
                    this.compositionExample = compositionExample;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCourseCode() {
                    return courseCode;
                }

                public void setCourseCode(String courseCode) {
                    this.courseCode = courseCode;
                }

                public Integer getCreateSchoolId() {
                    return createSchoolId;
                }

                public void setCreateSchoolId(Integer createSchoolId) {
                    this.createSchoolId = createSchoolId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public Integer getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(Integer createUserId) {
                    this.createUserId = createUserId;
                }

                public Integer getDifficulty() {
                    return difficulty;
                }

                public void setDifficulty(Integer difficulty) {
                    this.difficulty = difficulty;
                }

                public String getDiscuss() {
                    return discuss;
                }

                public void setDiscuss(String discuss) {
                    this.discuss = discuss;
                }

                public ExampaperDTO getExampaper() {
                    return exampaper;
                }

                public void setExampaper(ExampaperDTO exampaper) {
                    this.exampaper = exampaper;
                }

                /**
                 * Returns the live gradeCodes list or null; callers that iterate it need a null
                 * check.
                 */
                public List<String> getGradeCodes() {
                    return gradeCodes;
                }

                public void setGradeCodes(List<String> gradeCodes) {
                    this.gradeCodes = gradeCodes;
                }

                public String getGradePhaseCode() {
                    return gradePhaseCode;
                }

                public void setGradePhaseCode(String gradePhaseCode) {
                    this.gradePhaseCode = gradePhaseCode;
                }

                public List<KeyCompetenciesDTO> getKeyCompetencies() {
                    return keyCompetencies;
                }

                public void setKeyCompetencies(List<KeyCompetenciesDTO> keyCompetencies) {
                    this.keyCompetencies = keyCompetencies;
                }

                public List<KnowledgeUnitsDTO> getKnowledgeUnits() {
                    return knowledgeUnits;
                }

                public void setKnowledgeUnits(List<KnowledgeUnitsDTO> knowledgeUnits) {
                    this.knowledgeUnits = knowledgeUnits;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getMethod() {
                    return method;
                }

                public void setMethod(String method) {
                    this.method = method;
                }

                public List<QuestionExplainsDTO> getQuestionExplains() {
                    return questionExplains;
                }

                public void setQuestionExplains(List<QuestionExplainsDTO> questionExplains) {
                    this.questionExplains = questionExplains;
                }

                public String getQuestionId() {
                    return questionId;
                }

                public void setQuestionId(String questionId) {
                    this.questionId = questionId;
                }

                public String getQuestionSource() {
                    return questionSource;
                }

                public void setQuestionSource(String questionSource) {
                    this.questionSource = questionSource;
                }

                public String getQuestionType() {
                    return questionType;
                }

                public void setQuestionType(String questionType) {
                    this.questionType = questionType;
                }

                public Integer getQuestionYear() {
                    return questionYear;
                }

                public void setQuestionYear(Integer questionYear) {
                    this.questionYear = questionYear;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStorageSource() {
                    return storageSource;
                }

                public void setStorageSource(String storageSource) {
                    this.storageSource = storageSource;
                }

                public List<String> getSubContents() {
                    return subContents;
                }

                public void setSubContents(List<String> subContents) {
                    this.subContents = subContents;
                }

                public List<String> getSubQuestionTypes() {
                    return subQuestionTypes;
                }

                public void setSubQuestionTypes(List<String> subQuestionTypes) {
                    this.subQuestionTypes = subQuestionTypes;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public Integer getXueceDifficulty() {
                    return xueceDifficulty;
                }

                public void setXueceDifficulty(Integer xueceDifficulty) {
                    this.xueceDifficulty = xueceDifficulty;
                }

                /**
                 * Classification of the question by code and name, plus a Boolean flag.
                 */
                public static class CategoryDTO implements Serializable {

                    @SerializedName("code")
                    private String code;
                    @SerializedName("name")
                    private String name;
                    /**
                     * Boxed Boolean with three states; null when the key is absent.
                     */
                    @SerializedName("objective")
                    private Boolean objective;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Boolean getObjective() {
                        return objective;
                    }

                    public void setObjective(Boolean objective) {
                        this.objective = objective;
                    }
                }

                /**
                 * Exam paper reference carried inside the question.
                 */
                public static class ExampaperDTO implements Serializable {

                    /**
                     * examDate is a raw String with no date parsing.
                     */
                    @SerializedName("examDate")
                    private String examDate;
                    @SerializedName("exampaperId")
                    private Integer exampaperId;
                    @SerializedName("name")
                    private String name;
                    /**
                     * Integer position value as sent; nothing here checks it against other
                     * sequence fields.
                     */
                    @SerializedName("questionSeq")
                    private Integer questionSeq;

                    public String getExamDate() {
                        return examDate;
                    }

                    public void setExamDate(String examDate) {
                        this.examDate = examDate;
                    }

                    public Integer getExampaperId() {
                        return exampaperId;
                    }

                    public void setExampaperId(Integer exampaperId) {
                        this.exampaperId = exampaperId;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Integer getQuestionSeq() {
                        return questionSeq;
                    }

                    public void setQuestionSeq(Integer questionSeq) {
                        this.questionSeq = questionSeq;
                    }
                }

                /**
                 * Element type for keyCompetencies; structurally the same as KnowledgeUnitsDTO,
                 * but a separate class.
                 */
                public static class KeyCompetenciesDTO implements Serializable {

                    @SerializedName("hierarchyCode")
                    private String hierarchyCode;
                    /**
                     * The id is a String in both this class and KnowledgeUnitsDTO, unlike the
                     * Integer knowledgeTagId in the wrong-knowledge tag entries.
                     */
                    @SerializedName("knowledgeUnitId")
                    private String knowledgeUnitId;
                    @SerializedName("shortDescription")
                    private String shortDescription;

                    public String getHierarchyCode() {
                        return hierarchyCode;
                    }

                    public void setHierarchyCode(String hierarchyCode) {
                        this.hierarchyCode = hierarchyCode;
                    }

                    public String getKnowledgeUnitId() {
                        return knowledgeUnitId;
                    }

                    public void setKnowledgeUnitId(String knowledgeUnitId) {
                        this.knowledgeUnitId = knowledgeUnitId;
                    }

                    public String getShortDescription() {
                        return shortDescription;
                    }

                    public void setShortDescription(String shortDescription) {
                        this.shortDescription = shortDescription;
                    }
                }

                /**
                 * Element type for knowledgeUnits, with the same keys as KeyCompetenciesDTO.
                 */
                public static class KnowledgeUnitsDTO implements Serializable {

                    @SerializedName("hierarchyCode")
                    private String hierarchyCode;
                    /**
                     * String id kept as text, so leading zeros or non-digit characters come
                     * through unchanged.
                     */
                    @SerializedName("knowledgeUnitId")
                    private String knowledgeUnitId;
                    @SerializedName("shortDescription")
                    private String shortDescription;

                    public String getHierarchyCode() {
                        return hierarchyCode;
                    }

                    public void setHierarchyCode(String hierarchyCode) {
                        this.hierarchyCode = hierarchyCode;
                    }

                    public String getKnowledgeUnitId() {
                        return knowledgeUnitId;
                    }

                    public void setKnowledgeUnitId(String knowledgeUnitId) {
                        this.knowledgeUnitId = knowledgeUnitId;
                    }

                    public String getShortDescription() {
                        return shortDescription;
                    }

                    public void setShortDescription(String shortDescription) {
                        this.shortDescription = shortDescription;
                    }
                }

                /**
                 * One explanation entry for the question.
                 */
                public static class QuestionExplainsDTO implements Serializable {

                    @SerializedName("content")
                    private String content;
                    @SerializedName("createUserId")
                    private Integer createUserId;
                    /**
                     * explainType is a free String; no fixed set of values is enforced here.
                     */
                    @SerializedName("explainType")
                    private String explainType;
                    /**
                     * Boxed Integer id, null when absent.
                     */
                    @SerializedName("id")
                    private Integer id;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public Integer getCreateUserId() {
                        return createUserId;
                    }

                    public void setCreateUserId(Integer createUserId) {
                        this.createUserId = createUserId;
                    }

                    public String getExplainType() {
                        return explainType;
                    }

                    public void setExplainType(String explainType) {
                        this.explainType = explainType;
                    }

                    public Integer getId() {
                        return id;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }
                }
            }

            /**
             * One answer option of the question, with its text, correctness data and position.
             */
            public static class QuestionItemListDTO implements Serializable {

                /**
                 * correctAnswer and correctAnswerOthers are separate Strings; nothing splits the
                 * second into a list or merges it with the first.
                 */
                @SerializedName("correctAnswer")
                private String correctAnswer;
                @SerializedName("correctAnswerOthers")
                private String correctAnswerOthers;
                /**
                 * Boxed Boolean, so an option with no "correctOption" key reads as null, not
                 * false.
                 */
                @SerializedName("correctOption")
                private Boolean correctOption;
                @SerializedName("id")
                private Integer id;
                @SerializedName("itemContent")
                private String itemContent;
                /**
                 * questionId and questionPid are Integers here and are not checked against the
                 * enclosing record.
                 */
                @SerializedName("questionId")
                private Integer questionId;
                @SerializedName("questionPid")
                private Integer questionPid;
                /**
                 * Same key spelling as on DataListDTO, lowercase t included; both copies must
                 * match the server's key exactly.
                 */
                @SerializedName("questiontypeCode")
                private String questiontypeCode;
                /**
                 * Position value as sent. The list holding these entries keeps JSON array order,
                 * so sort by seq yourself if that order matters.
                 */
                @SerializedName("seq")
                private Integer seq;

                public String getCorrectAnswer() {
                    return correctAnswer;
                }

                public void setCorrectAnswer(String correctAnswer) {
                    this.correctAnswer = correctAnswer;
                }

                public String getCorrectAnswerOthers() {
                    return correctAnswerOthers;
                }

                public void setCorrectAnswerOthers(String correctAnswerOthers) {
                    this.correctAnswerOthers = correctAnswerOthers;
                }

                public Boolean getCorrectOption() {
                    return correctOption;
                }

                public void setCorrectOption(Boolean correctOption) {
                    this.correctOption = correctOption;
                }

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getItemContent() {
                    return itemContent;
                }

                public void setItemContent(String itemContent) {
                    this.itemContent = itemContent;
                }

                public Integer getQuestionId() {
                    return questionId;
                }

                public void setQuestionId(Integer questionId) {
                    this.questionId = questionId;
                }

                public Integer getQuestionPid() {
                    return questionPid;
                }

                public void setQuestionPid(Integer questionPid) {
                    this.questionPid = questionPid;
                }

                public String getQuestiontypeCode() {
                    return questiontypeCode;
                }

                public void setQuestiontypeCode(String questiontypeCode) {
                    this.questiontypeCode = questiontypeCode;
                }

                public Integer getSeq() {
                    return seq;
                }

                public void setSeq(Integer seq) {
                    this.seq = seq;
                }
            }

            /**
             * Note attached to a record, carrying text, an image link and several ids.
             */
            public static class StuQuestionNoteDTO implements Serializable {

                @SerializedName("content")
                private String content;
                @SerializedName("exampaperId")
                private Integer exampaperId;
                @SerializedName("id")
                private Integer id;
                /**
                 * imgUrl is stored as given; nothing here validates or resolves it.
                 */
                @SerializedName("imgUrl")
                private String imgUrl;
                @SerializedName("questionId")
                private Integer questionId;
                /**
                 * The stu-prefixed ids repeat those on StuQuestionsDTO; they are not
                 * cross-checked.
                 */
                @SerializedName("stuClassorgId")
                private Integer stuClassorgId;
                /**
                 * stuExampaperId and exampaperId are distinct keys, both boxed Integers.
                 */
                @SerializedName("stuExampaperId")
                private Integer stuExampaperId;
                @SerializedName("stuGradeCode")
                private String stuGradeCode;
                @SerializedName("stuQuestionId")
                private Integer stuQuestionId;
                @SerializedName("stuSchoolId")
                private Integer stuSchoolId;
                @SerializedName("stuUserId")
                private Integer stuUserId;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public Integer getExampaperId() {
                    return exampaperId;
                }

                public void setExampaperId(Integer exampaperId) {
                    this.exampaperId = exampaperId;
                }

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public Integer getQuestionId() {
                    return questionId;
                }

                public void setQuestionId(Integer questionId) {
                    this.questionId = questionId;
                }

                public Integer getStuClassorgId() {
                    return stuClassorgId;
                }

                public void setStuClassorgId(Integer stuClassorgId) {
                    this.stuClassorgId = stuClassorgId;
                }

                public Integer getStuExampaperId() {
                    return stuExampaperId;
                }

                public void setStuExampaperId(Integer stuExampaperId) {
                    this.stuExampaperId = stuExampaperId;
                }

                public String getStuGradeCode() {
                    return stuGradeCode;
                }

                public void setStuGradeCode(String stuGradeCode) {
                    this.stuGradeCode = stuGradeCode;
                }

                public Integer getStuQuestionId() {
                    return stuQuestionId;
                }

                public void setStuQuestionId(Integer stuQuestionId) {
                    this.stuQuestionId = stuQuestionId;
                }

                public Integer getStuSchoolId() {
                    return stuSchoolId;
                }

                public void setStuSchoolId(Integer stuSchoolId) {
                    this.stuSchoolId = stuSchoolId;
                }

                public Integer getStuUserId() {
                    return stuUserId;
                }

                public void setStuUserId(Integer stuUserId) {
                    this.stuUserId = stuUserId;
                }
            }

            /**
             * Element type of one tag list: a tag id, its description and the ids it belongs to.
             */
            public static class StuQuestionTeacherSelfDesignTagListDTO implements Serializable {

                @SerializedName("id")
                private Integer id;
                @SerializedName("stuQuestionId")
                private Integer stuQuestionId;
                /**
                 * tagDesc is plain text held as sent.
                 */
                @SerializedName("tagDesc")
                private String tagDesc;
                @SerializedName("teacherId")
                private Integer teacherId;
                /**
                 * Boxed Integer ids; any of them may be null when its key is missing.
                 */
                @SerializedName("teacherSelfDesignTagId")
                private Integer teacherSelfDesignTagId;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public Integer getStuQuestionId() {
                    return stuQuestionId;
                }

                public void setStuQuestionId(Integer stuQuestionId) {
                    this.stuQuestionId = stuQuestionId;
                }

                public String getTagDesc() {
                    return tagDesc;
                }

                public void setTagDesc(String tagDesc) {
                    this.tagDesc = tagDesc;
                }

                public Integer getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(Integer teacherId) {
                    this.teacherId = teacherId;
                }

                public Integer getTeacherSelfDesignTagId() {
                    return teacherSelfDesignTagId;
                }

                public void setTeacherSelfDesignTagId(Integer teacherSelfDesignTagId) {
                    this.teacherSelfDesignTagId = teacherSelfDesignTagId;
                }
            }

            /**
             * Element type of the other tag list; it has knowledgeTagId but no teacherId, unlike
             * its sibling.
             */
            public static class StuQuestionWrongKnowledgeTagListDTO implements Serializable {

                @SerializedName("id")
                private Integer id;
                /**
                 * Integer here, while the knowledge unit ids inside QuestionDTO are Strings, so
                 * joining the two needs a conversion.
                 */
                @SerializedName("knowledgeTagId")
                private Integer knowledgeTagId;
                @SerializedName("stuQuestionId")
                private Integer stuQuestionId;
                @SerializedName("tagDesc")
                private String tagDesc;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public Integer getKnowledgeTagId() {
                    return knowledgeTagId;
                }

                public void setKnowledgeTagId(Integer knowledgeTagId) {
                    this.knowledgeTagId = knowledgeTagId;
                }

                public Integer getStuQuestionId() {
                    return stuQuestionId;
                }

                public void setStuQuestionId(Integer stuQuestionId) {
                    this.stuQuestionId = stuQuestionId;
                }

                public String getTagDesc() {
                    return tagDesc;
                }

                public void setTagDesc(String tagDesc) {
                    this.tagDesc = tagDesc;
                }
            }

            /**
             * One answer entry for the record: answer content and images, scoring fields, sequence
             * numbers, click data and sample answers. Numeric and text versions of scores sit side
             * by side without conversion.
             */
            public static class StuQuestionsDTO implements Serializable {

                /**
                 * answerDatetime is a raw String, not parsed.
                 */
                @SerializedName("answerDatetime")
                private String answerDatetime;
                /**
                 * answered is a Boolean flag stored apart from stuAnswer; neither is derived from
                 * the other, so an entry can carry one without the other.
                 */
                @SerializedName("answered")
                private Boolean answered;
                /**
                 * Wrapper object for click data; null when absent, so
                 * getClickInfo().getClickInfos() needs a guard.
                 */
                @SerializedName("clickInfo")
                private ClickInfoDTO clickInfo;
                @SerializedName("correctFlag")
                private Integer correctFlag;
                @SerializedName("exampaperId")
                private Integer exampaperId;
                /**
                 * Sample-answer entries in JSON array order.
                 */
                @SerializedName("excellentAnswers")
                private List<ExcellentAnswersDTO> excellentAnswers;
                @SerializedName("id")
                private Integer id;
                /**
                 * itemCount is not checked against the size of itemShowNames or stuQuestionItems.
                 */
                @SerializedName("itemCount")
                private Integer itemCount;
                /**
                 * itemScore is a String while stuScore is an Integer; any arithmetic on itemScore
                 * needs explicit parsing, which this class does not do.
                 */
                @SerializedName("itemScore")
                private String itemScore;
                /**
                 * Display names in array order, as sent.
                 */
                @SerializedName("itemShowNames")
                private List<String> itemShowNames;
                /**
                 * lessScore and questionFullScore are boxed Integers; nothing here computes one
                 * from the other or from stuScore.
                 */
                @SerializedName("lessScore")
                private Integer lessScore;
                @SerializedName("questionFullScore")
                private Integer questionFullScore;
                @SerializedName("questionId")
                private Integer questionId;
                @SerializedName("questionPid")
                private Integer questionPid;
                /**
                 * Two independent sequence numbers; neither is used for ordering inside this file.
                 */
                @SerializedName("questionShowSeq")
                private Integer questionShowSeq;
                @SerializedName("questionTotalSeq")
                private Integer questionTotalSeq;
                @SerializedName("questiontypeCode")
                private String questiontypeCode;
                /**
                 * rightAnswer and stuAnswer are both plain Strings, and no comparison between them
                 * happens here.
                 */
                @SerializedName("rightAnswer")
                private String rightAnswer;
                @SerializedName("seqStr")
                private String seqStr;
                /**
                 * status is free text with no fixed set of values enforced.
                 */
                @SerializedName("status")
                private String status;
                @SerializedName("stuAnswer")
                private String stuAnswer;
                /**
                 * stuAnswerFlag is a String, unlike the Integer correctFlag in the same class.
                 */
                @SerializedName("stuAnswerFlag")
                private String stuAnswerFlag;
                /**
                 * Image links for the answer and the marking are Strings stored unchanged.
                 */
                @SerializedName("stuAnswerImgurl")
                private String stuAnswerImgurl;
                @SerializedName("stuClassorgId")
                private Integer stuClassorgId;
                @SerializedName("stuExampaperId")
                private Integer stuExampaperId;
                @SerializedName("stuGradeCode")
                private String stuGradeCode;
                /**
                 * stuItemScores is a single String; if it packs several values, splitting them is
                 * left to the caller.
                 */
                @SerializedName("stuItemScores")
                private String stuItemScores;
                @SerializedName("stuQuestionId")
                private Integer stuQuestionId;
                /**
                 * Per-item scoring entries in JSON array order.
                 */
                @SerializedName("stuQuestionItems")
                private List<StuQuestionItemsDTO> stuQuestionItems;
                @SerializedName("stuSchoolId")
                private Integer stuSchoolId;
                /**
                 * Boxed Integer; a fractional score in the JSON would make Gson fail the whole
                 * parse rather than round it.
                 */
                @SerializedName("stuScore")
                private Integer stuScore;
                @SerializedName("stuUserId")
                private Integer stuUserId;
                /**
                 * tchMarkingDataUrl and tchMarkingImgurl are separate link Strings, kept as sent.
                 */
                @SerializedName("tchMarkingDataUrl")
                private String tchMarkingDataUrl;
                @SerializedName("tchMarkingImgurl")
                private String tchMarkingImgurl;

                public String getAnswerDatetime() {
                    return answerDatetime;
                }

                public void setAnswerDatetime(String answerDatetime) {
                    this.answerDatetime = answerDatetime;
                }

                public Boolean getAnswered() {
                    return answered;
                }

                public void setAnswered(Boolean answered) {
                    this.answered = answered;
                }

                public ClickInfoDTO getClickInfo() {
                    return clickInfo;
                }

                public void setClickInfo(ClickInfoDTO clickInfo) {
                    this.clickInfo = clickInfo;
                }

                public Integer getCorrectFlag() {
                    return correctFlag;
                }

                public void setCorrectFlag(Integer correctFlag) {
                    this.correctFlag = correctFlag;
                }

                public Integer getExampaperId() {
                    return exampaperId;
                }

                public void setExampaperId(Integer exampaperId) {
                    this.exampaperId = exampaperId;
                }

                public List<ExcellentAnswersDTO> getExcellentAnswers() {
                    return excellentAnswers;
                }

                public void setExcellentAnswers(List<ExcellentAnswersDTO> excellentAnswers) {
                    this.excellentAnswers = excellentAnswers;
                }

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public Integer getItemCount() {
                    return itemCount;
                }

                public void setItemCount(Integer itemCount) {
                    this.itemCount = itemCount;
                }

                public String getItemScore() {
                    return itemScore;
                }

                public void setItemScore(String itemScore) {
                    this.itemScore = itemScore;
                }

                public List<String> getItemShowNames() {
                    return itemShowNames;
                }

                public void setItemShowNames(List<String> itemShowNames) {
                    this.itemShowNames = itemShowNames;
                }

                public Integer getLessScore() {
                    return lessScore;
                }

                public void setLessScore(Integer lessScore) {
                    this.lessScore = lessScore;
                }

                public Integer getQuestionFullScore() {
                    return questionFullScore;
                }

                public void setQuestionFullScore(Integer questionFullScore) {
                    this.questionFullScore = questionFullScore;
                }

                public Integer getQuestionId() {
                    return questionId;
                }

                public void setQuestionId(Integer questionId) {
                    this.questionId = questionId;
                }

                public Integer getQuestionPid() {
                    return questionPid;
                }

                public void setQuestionPid(Integer questionPid) {
                    this.questionPid = questionPid;
                }

                public Integer getQuestionShowSeq() {
                    return questionShowSeq;
                }

                public void setQuestionShowSeq(Integer questionShowSeq) {
                    this.questionShowSeq = questionShowSeq;
                }

                public Integer getQuestionTotalSeq() {
                    return questionTotalSeq;
                }

                public void setQuestionTotalSeq(Integer questionTotalSeq) {
                    this.questionTotalSeq = questionTotalSeq;
                }

                public String getQuestiontypeCode() {
                    return questiontypeCode;
                }

                public void setQuestiontypeCode(String questiontypeCode) {
                    this.questiontypeCode = questiontypeCode;
                }

                public String getRightAnswer() {
                    return rightAnswer;
                }

                public void setRightAnswer(String rightAnswer) {
                    this.rightAnswer = rightAnswer;
                }

                public String getSeqStr() {
                    return seqStr;
                }

                public void setSeqStr(String seqStr) {
                    this.seqStr = seqStr;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStuAnswer() {
                    return stuAnswer;
                }

                public void setStuAnswer(String stuAnswer) {
                    this.stuAnswer = stuAnswer;
                }

                public String getStuAnswerFlag() {
                    return stuAnswerFlag;
                }

                public void setStuAnswerFlag(String stuAnswerFlag) {
                    this.stuAnswerFlag = stuAnswerFlag;
                }

                public String getStuAnswerImgurl() {
                    return stuAnswerImgurl;
                }

                public void setStuAnswerImgurl(String stuAnswerImgurl) {
                    this.stuAnswerImgurl = stuAnswerImgurl;
                }

                public Integer getStuClassorgId() {
                    return stuClassorgId;
                }

                public void setStuClassorgId(Integer stuClassorgId) {
                    this.stuClassorgId = stuClassorgId;
                }

                public Integer getStuExampaperId() {
                    return stuExampaperId;
                }

                public void setStuExampaperId(Integer stuExampaperId) {
                    this.stuExampaperId = stuExampaperId;
                }

                public String getStuGradeCode() {
                    return stuGradeCode;
                }

                public void setStuGradeCode(String stuGradeCode) {
                    this.stuGradeCode = stuGradeCode;
                }

                public String getStuItemScores() {
                    return stuItemScores;
                }

                public void setStuItemScores(String stuItemScores) {
                    this.stuItemScores = stuItemScores;
                }

                public Integer getStuQuestionId() {
                    return stuQuestionId;
                }

                public void setStuQuestionId(Integer stuQuestionId) {
                    this.stuQuestionId = stuQuestionId;
                }

                public List<StuQuestionItemsDTO> getStuQuestionItems() {
                    return stuQuestionItems;
                }

                public void setStuQuestionItems(List<StuQuestionItemsDTO> stuQuestionItems) {
                    this.stuQuestionItems = stuQuestionItems;
                }

                public Integer getStuSchoolId() {
                    return stuSchoolId;
                }

                public void setStuSchoolId(Integer stuSchoolId) {
                    this.stuSchoolId = stuSchoolId;
                }

                /**
                 * Returns null when the key was absent; adding it to an int total unboxes it and
                 * throws NullPointerException.
                 */
                public Integer getStuScore() {
                    return stuScore;
                }

                public void setStuScore(Integer stuScore) {
                    this.stuScore = stuScore;
                }

                public Integer getStuUserId() {
                    return stuUserId;
                }

                public void setStuUserId(Integer stuUserId) {
                    this.stuUserId = stuUserId;
                }

                public String getTchMarkingDataUrl() {
                    return tchMarkingDataUrl;
                }

                public void setTchMarkingDataUrl(String tchMarkingDataUrl) {
                    this.tchMarkingDataUrl = tchMarkingDataUrl;
                }

                public String getTchMarkingImgurl() {
                    return tchMarkingImgurl;
                }

                public void setTchMarkingImgurl(String tchMarkingImgurl) {
                    this.tchMarkingImgurl = tchMarkingImgurl;
                }

                /**
                 * Single-field wrapper: the JSON nests the list under "clickInfo" and then under
                 * "clickInfos", and the two levels are mirrored here so Gson can map them.
                 */
                public static class ClickInfoDTO implements Serializable {

                    /**
                     * List of click groups in array order, null when absent.
                     */
                    @SerializedName("clickInfos")
                    private List<ClickInfosDTO> clickInfos;

                    public List<ClickInfosDTO> getClickInfos() {
                        return clickInfos;
                    }

                    public void setClickInfos(List<ClickInfosDTO> clickInfos) {
                        this.clickInfos = clickInfos;
                    }

                    /**
                     * One click group: a sequence number, a source string and a list of sections.
                     */
                    public static class ClickInfosDTO implements Serializable {

                        /**
                         * cutSeq is a boxed Integer position and is not used to sort groups.
                         */
                        @SerializedName("cutSeq")
                        private Integer cutSeq;
                        /**
                         * Maps the JSON key "from"; it is not a Java keyword, so the field can
                         * share the name.
                         */
                        @SerializedName("from")
                        private String from;
                        @SerializedName("sections")
                        private List<SectionsDTO> sections;

                        public Integer getCutSeq() {
                            return cutSeq;
                        }

                        public void setCutSeq(Integer cutSeq) {
                            this.cutSeq = cutSeq;
                        }

                        public String getFrom() {
                            return from;
                        }

                        public void setFrom(String from) {
                            this.from = from;
                        }

                        public List<SectionsDTO> getSections() {
                            return sections;
                        }

                        public void setSections(List<SectionsDTO> sections) {
                            this.sections = sections;
                        }

                        /**
                         * One section with a page, an image index, a point given by x and y, and
                         * its score marks. Nothing here checks the coordinates or the page against
                         * the image.
                         */
                        public static class SectionsDTO implements Serializable {

                            /**
                             * imgIndex and page are separate Integers; neither is derived from the
                             * other.
                             */
                            @SerializedName("imgIndex")
                            private Integer imgIndex;
                            @SerializedName("page")
                            private Integer page;
                            @SerializedName("scores")
                            private List<ScoresDTO> scores;
                            /**
                             * x and y are boxed Integers; a fractional coordinate in the JSON
                             * fails the parse.
                             */
                            @SerializedName("x")
                            private Integer x;
                            @SerializedName("y")
                            private Integer y;

                            public Integer getImgIndex() {
                                return imgIndex;
                            }

                            public void setImgIndex(Integer imgIndex) {
                                this.imgIndex = imgIndex;
                            }

                            public Integer getPage() {
                                return page;
                            }

                            public void setPage(Integer page) {
                                this.page = page;
                            }

                            public List<ScoresDTO> getScores() {
                                return scores;
                            }

                            public void setScores(List<ScoresDTO> scores) {
                                this.scores = scores;
                            }

                            public Integer getX() {
                                return x;
                            }

                            public void setX(Integer x) {
                                this.x = x;
                            }

                            public Integer getY() {
                                return y;
                            }

                            public void setY(Integer y) {
                                this.y = y;
                            }

                            /**
                             * Deepest level of the click data: one mark with its own x and y, a
                             * text and a sub value.
                             */
                            public static class ScoresDTO implements Serializable {

                                /**
                                 * sub is an Integer while text is a String; no conversion between
                                 * them happens here.
                                 */
                                @SerializedName("sub")
                                private Integer sub;
                                @SerializedName("text")
                                private String text;
                                /**
                                 * These x and y fields belong to the mark and are independent of
                                 * the enclosing section's x and y.
                                 */
                                @SerializedName("x")
                                private Integer x;
                                @SerializedName("y")
                                private Integer y;

                                public Integer getSub() {
                                    return sub;
                                }

                                public void setSub(Integer sub) {
                                    this.sub = sub;
                                }

                                public String getText() {
                                    return text;
                                }

                                public void setText(String text) {
                                    this.text = text;
                                }

                                public Integer getX() {
                                    return x;
                                }

                                public void setX(Integer x) {
                                    this.x = x;
                                }

                                public Integer getY() {
                                    return y;
                                }

                                public void setY(Integer y) {
                                    this.y = y;
                                }
                            }
                        }
                    }
                }

                /**
                 * One sample-answer entry with display names, two sequence numbers and a link.
                 */
                public static class ExcellentAnswersDTO implements Serializable {

                    @SerializedName("itemShowNames")
                    private List<String> itemShowNames;
                    /**
                     * questionSeq and showSeq are two separate positions, both stored as sent.
                     */
                    @SerializedName("questionSeq")
                    private Integer questionSeq;
                    @SerializedName("showSeq")
                    private Integer showSeq;
                    /**
                     * url is held as text, not checked or fetched.
                     */
                    @SerializedName("url")
                    private String url;

                    public List<String> getItemShowNames() {
                        return itemShowNames;
                    }

                    public void setItemShowNames(List<String> itemShowNames) {
                        this.itemShowNames = itemShowNames;
                    }

                    public Integer getQuestionSeq() {
                        return questionSeq;
                    }

                    public void setQuestionSeq(Integer questionSeq) {
                        this.questionSeq = questionSeq;
                    }

                    public Integer getShowSeq() {
                        return showSeq;
                    }

                    public void setShowSeq(Integer showSeq) {
                        this.showSeq = showSeq;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * One scored item of an answer entry, with its correctness flag, scores and
                 * position.
                 */
                public static class StuQuestionItemsDTO implements Serializable {

                    /**
                     * Boxed Boolean with three states; null is not read as false.
                     */
                    @SerializedName("correct")
                    private Boolean correct;
                    @SerializedName("id")
                    private Integer id;
                    /**
                     * questionScore and score are two separate Integers; nothing here checks that
                     * score stays within questionScore.
                     */
                    @SerializedName("questionScore")
                    private Integer questionScore;
                    @SerializedName("score")
                    private Integer score;
                    /**
                     * Position value; the list keeps JSON array order whatever seq holds.
                     */
                    @SerializedName("seq")
                    private Integer seq;
                    /**
                     * A single name here, matching in kind the strings in the parent's
                     * itemShowNames list, though no link between them is enforced.
                     */
                    @SerializedName("showName")
                    private String showName;
                    /**
                     * Back-reference id to the answer entry; it is not checked against the
                     * parent's stuQuestionId.
                     */
                    @SerializedName("stuQuestionId")
                    private Integer stuQuestionId;

                    public Boolean getCorrect() {
                        return correct;
                    }

                    public void setCorrect(Boolean correct) {
                        this.correct = correct;
                    }

                    public Integer getId() {
                        return id;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public Integer getQuestionScore() {
                        return questionScore;
                    }

                    public void setQuestionScore(Integer questionScore) {
                        this.questionScore = questionScore;
                    }

                    public Integer getScore() {
                        return score;
                    }

                    public void setScore(Integer score) {
                        this.score = score;
                    }

                    public Integer getSeq() {
                        return seq;
                    }

                    public void setSeq(Integer seq) {
                        this.seq = seq;
                    }

                    public String getShowName() {
                        return showName;
                    }

                    public void setShowName(String showName) {
                        this.showName = showName;
                    }

                    public Integer getStuQuestionId() {
                        return stuQuestionId;
                    }

                    public void setStuQuestionId(Integer stuQuestionId) {
                        this.stuQuestionId = stuQuestionId;
                    }
                }
            }
        }
    }
}
