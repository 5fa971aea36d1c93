/*
 * Models the JSON response for one student's homework detail. Gson maps the top level into this
 * Result subclass, whose data member nests a DataDTO holding the name, status flags, resource
 * links, review summary and sections of questions. Each nesting level has a static objectFromData
 * that runs a fresh Gson over a string of that level's shape, so a fragment such as one question
 * can be parsed without the wrapper. Fields follow server keys through @SerializedName; primitive
 * fields fall back to 0 or false when a key is missing, and boxed or list fields stay null.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkStudentDetailBean extends Result {

    /**
     * Filled from the response's data key and null when the payload lacks it, so check getData()
     * before reaching into sections or homeworkInfo.
     */
    @SerializedName("data")
    private DataDTO data;

    /**
     * Creates a new Gson on each call and returns the parsed tree. Malformed JSON makes Gson throw
     * JsonSyntaxException instead of returning a partial object, and a null string yields null.
     */
    public static HomeworkStudentDetailBean objectFromData(String str) {
        return new Gson().fromJson(str, HomeworkStudentDetailBean.class);
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The response payload, declared static so Gson and objectFromData can build it without an
     * enclosing HomeworkStudentDetailBean.
     */
    public static class DataDTO {

        /**
         * Boxed, so a missing limitTime reads as null instead of 0; assigning getLimitTime()
         * straight to an int would throw NullPointerException in that case.
         */
        @SerializedName("limitTime")
        private Integer limitTime;

        public Integer getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(Integer limitTime) {
            this.limitTime = limitTime;
        }

        /**
         * Prints most fields but not limitTime or canSubmit, so those two never show up in log
         * output. It can name fields declared further down because member order does not matter
         * inside a method body.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "name='" + name + '\'' +
                    ", resources=" + resources +
                    ", sections=" + sections +
                    ", studentStatus='" + studentStatus + '\'' +
                    ", homeworkInfo=" + homeworkInfo +
                    ", comment='" + comment + '\'' +
                    ", needTeacherMarking=" + needTeacherMarking +
                    ", overDue=" + overDue +
                    ", revert=" + revert +
                    '}';
        }

        @SerializedName("name")
        private String name;
        /**
         * Kept as the raw status string from the server; no values are checked or converted here.
         */
        @SerializedName("studentStatus")
        private String studentStatus;
        /**
         * canSubmit, overDue, revert and needTeacherMarking are boxed Booleans. A response without
         * the key gives null, so if (getCanSubmit()) throws on it, while
         * Boolean.TRUE.equals(getCanSubmit()) treats null as false.
         */
        @SerializedName("canSubmit")
        private Boolean canSubmit;
        @SerializedName("homeworkInfo")
        private HomeworkInfoDTO homeworkInfo;
        @SerializedName("comment")
        private String comment;
        @SerializedName("overDue")
        private Boolean overDue;
        @SerializedName("revert")
        private Boolean revert;
        @SerializedName("needTeacherMarking")
        private Boolean needTeacherMarking;
        /**
         * Both lists stay null rather than empty when their keys are absent, because Gson only
         * assigns fields present in the JSON; loop over them only after a null check.
         */
        @SerializedName("resources")
        private List<ResourcesDTO> resources;
        @SerializedName("sections")
        private List<SectionsDTO> sections;

        public Boolean getCanSubmit() {
            return canSubmit;
        }

        public void setCanSubmit(Boolean canSubmit) {
            this.canSubmit = canSubmit;
        }

        /**
         * Parses a JSON object of the payload's own shape, meaning the object found under the
         * response's data key, not the whole response.
         */
        public static DataDTO objectFromData(String str) {
            return new Gson().fromJson(str, DataDTO.class);
        }

        public Boolean getNeedTeacherMarking() {
            return needTeacherMarking;
        }

        public void setNeedTeacherMarking(Boolean needTeacherMarking) {
            this.needTeacherMarking = needTeacherMarking;
        }

        public Boolean getOverDue() {
            return overDue;
        }

        public void setOverDue(Boolean overDue) {
            this.overDue = overDue;
        }

        public Boolean getRevert() {
            return revert;
        }

        public void setRevert(Boolean revert) {
            this.revert = revert;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ResourcesDTO> getResources() {
            return resources;
        }

        public void setResources(List<ResourcesDTO> resources) {
            this.resources = resources;
        }

        public List<SectionsDTO> getSections() {
            return sections;
        }

        public void setSections(List<SectionsDTO> sections) {
            this.sections = sections;
        }

        public String getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(String studentStatus) {
            this.studentStatus = studentStatus;
        }

        public HomeworkInfoDTO getHomeworkInfo() {
            return homeworkInfo;
        }

        public void setHomeworkInfo(HomeworkInfoDTO homeworkInfo) {
            this.homeworkInfo = homeworkInfo;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }


        /**
         * Review summary for the submission. The scores and correctRate are primitive doubles, so
         * a missing score and a real score of 0 both read as 0.0; use a boxed field such as
         * useTime when absence has to be told apart.
         */
        public static class HomeworkInfoDTO {

            @Override
            public String toString() {
                return "HomeworkInfoDTO{" +
                        "publishedAnswer=" + publishedAnswer +
                        ", useTime=" + useTime +
                        ", classAverageUseTime=" + classAverageUseTime +
                        ", reviewTeacher='" + reviewTeacher + '\'' +
                        ", stuTotalScore=" + stuTotalScore +
                        ", classAverageTotalScore=" + classAverageTotalScore +
                        ", classHighScore=" + classHighScore +
                        ", totalScore=" + totalScore +
                        ", correctRate=" + correctRate +
                        ", answers=" + answers +
                        ", commentResources=" + commentResources +
                        '}';
            }

            /**
             * Uses the same JSON key as the per-question list in QuestionsDTO, but at homework
             * level; each entry is an AnswersCommonDTO with name, path and type.
             */
            @SerializedName("commentResources")
            private List<AnswersCommonDTO> commentResources;

            public List<AnswersCommonDTO> getCommentResources() {
                return commentResources;
            }

            public void setCommentResources(List<AnswersCommonDTO> commentResources) {
                this.commentResources = commentResources;
            }

            /**
             * Parses a string shaped like the homeworkInfo object alone.
             */
            public static HomeworkInfoDTO objectFromData(String str) {
                return new Gson().fromJson(str, HomeworkInfoDTO.class);
            }

            /**
             * A primitive boolean, so a response without publishedAnswer reads as false rather
             * than null.
             */
            @SerializedName("publishedAnswer")
            private boolean publishedAnswer;
            /**
             * A boxed Long, while classAverageUseTime next to it is a plain int. A missing useTime
             * gives null, but a missing average gives 0, so callers handle the two differently.
             */
            @SerializedName("useTime")
            private Long useTime;
            @SerializedName("classAverageUseTime")
            private int classAverageUseTime;
            @SerializedName("reviewTeacher")
            private String reviewTeacher;
            @SerializedName("stuTotalScore")
            private double stuTotalScore;
            @SerializedName("classAverageTotalScore")
            private double classAverageTotalScore;
            @SerializedName("classHighScore")
            private double classHighScore;
            @SerializedName("totalScore")
            private double totalScore;
            @SerializedName("correctRate")
            private double correctRate;
            /**
             * Each entry is an AnswersDTO with a name and a url; this list is separate from
             * commentResources, whose entries also carry a type.
             */
            @SerializedName("answers")
            private List<AnswersDTO> answers;


            /**
             * Named getPublishedAnswer rather than isPublishedAnswer; Gson reads fields directly,
             * so accessor names do not affect the mapping.
             */
            public boolean getPublishedAnswer() {
                return publishedAnswer;
            }

            public void setPublishedAnswer(boolean publishedAnswer) {
                this.publishedAnswer = publishedAnswer;
            }

            public Long getUseTime() {
                return useTime;
            }

            public void setUseTime(Long useTime) {
                this.useTime = useTime;
            }

            public int getClassAverageUseTime() {
                return classAverageUseTime;
            }

            public void setClassAverageUseTime(int classAverageUseTime) {
                this.classAverageUseTime = classAverageUseTime;
            }

            public String getReviewTeacher() {
                return reviewTeacher;
            }

            public void setReviewTeacher(String reviewTeacher) {
                this.reviewTeacher = reviewTeacher;
            }

            public double getStuTotalScore() {
                return stuTotalScore;
            }

            public void setStuTotalScore(double stuTotalScore) {
                this.stuTotalScore = stuTotalScore;
            }

            public double getClassAverageTotalScore() {
                return classAverageTotalScore;
            }

            public void setClassAverageTotalScore(double classAverageTotalScore) {
                this.classAverageTotalScore = classAverageTotalScore;
            }

            public double getClassHighScore() {
                return classHighScore;
            }

            public void setClassHighScore(double classHighScore) {
                this.classHighScore = classHighScore;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public double getCorrectRate() {
                return correctRate;
            }

            public void setCorrectRate(double correctRate) {
                this.correctRate = correctRate;
            }

            public List<AnswersDTO> getAnswers() {
                return answers;
            }

            public void setAnswers(List<AnswersDTO> answers) {
                this.answers = answers;
            }

            /**
             * An attachment entry with name, path and type. It is public and static so
             * QuestionsDTO can use it for its answerResources list as
             * HomeworkInfoDTO.AnswersCommonDTO.
             */
            public static class AnswersCommonDTO {

                @Override
                public String toString() {
                    return "AnswersCommonDTO{" +
                            "name='" + name + '\'' +
                            ", path='" + path + '\'' +
                            ", type='" + type + '\'' +
                            '}';
                }

                @SerializedName("name")
                private String name;
                @SerializedName("path")
                private String path;
                @SerializedName("type")
                private String type;

                /**
                 * Parses one attachment object, for example a single element of a commentResources
                 * array.
                 */
                public static AnswersCommonDTO objectFromData(String str) {
                    return new Gson().fromJson(str, AnswersCommonDTO.class);
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Has the same name and url shape as ResourcesDTO but is a separate type, so a list of
             * one cannot be assigned to a field of the other.
             */
            public static class AnswersDTO {
                @SerializedName("name")
                private String name;
                @SerializedName("url")
                private String url;

                public static AnswersDTO objectFromData(String str) {
                    return new Gson().fromJson(str, AnswersDTO.class);
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * A name and url pair taken from the payload's resources array; both strings are kept
         * exactly as sent, with no URL checks.
         */
        public static class ResourcesDTO {
            @SerializedName("name")
            private String name;
            @SerializedName("url")
            private String url;

            public static ResourcesDTO objectFromData(String str) {
                return new Gson().fromJson(str, ResourcesDTO.class);
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A group of questions. seq is a primitive int, so a missing value reads as 0, and
         * groupType stays the raw server string.
         */
        public static class SectionsDTO {

            @Override
            public String toString() {
                return "SectionsDTO{" +
                        "seq=" + seq +
                        ", name='" + name + '\'' +
                        ", groupType='" + groupType + '\'' +
                        ", questions=" + questions +
                        '}';
            }

            @SerializedName("seq")
            private int seq;
            @SerializedName("name")
            private String name;
            @SerializedName("groupType")
            private String groupType;
            @SerializedName("questions")
            private List<QuestionsDTO> questions;

            /**
             * Parses one section object, including its questions array.
             */
            public static SectionsDTO objectFromData(String str) {
                return new Gson().fromJson(str, SectionsDTO.class);
            }

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGroupType() {
                return groupType;
            }

            public void setGroupType(String groupType) {
                this.groupType = groupType;
            }

            public List<QuestionsDTO> getQuestions() {
                return questions;
            }

            public void setQuestions(List<QuestionsDTO> questions) {
                this.questions = questions;
            }

            /**
             * One question, holding the expected answers, item and total scores, and the student's
             * answers, scores and uploaded answer links.
             */
            public static class QuestionsDTO {

                /**
                 * Leaves out tchAnswerUrls and correctFlag, and prints answerResources under its
                 * Java name rather than the commentResources key it is read from.
                 */
                @Override
                public String toString() {
                    return "QuestionsDTO{" +
                            "questionSeq=" + questionSeq +
                            ", questionSectionSeq=" + questionSectionSeq +
                            ", questionShuffleSeq=" + questionShuffleSeq +
                            ", questionType='" + questionType + '\'' +
                            ", name='" + name + '\'' +
                            ", content='" + content + '\'' +
                            ", answers=" + answers +
                            ", itemCount=" + itemCount +
                            ", answerItems=" + answerItems +
                            ", score=" + score +
                            ", itemScores=" + itemScores +
                            ", stuAnswers=" + stuAnswers +
                            ", stuScore=" + stuScore +
                            ", stuItemScores=" + stuItemScores +
                            ", stuAnswerUrls=" + stuAnswerUrls +
                            ", answerResources=" + answerResources +
                            '}';
                }

                /**
                 * Boxed, so it is null when the key is missing, whereas questionSeq and
                 * questionSectionSeq default to 0.
                 */
                @SerializedName("questionShuffleSeq")
                private Integer questionShuffleSeq;
                /**
                 * Plain URL strings, unlike answerResources, whose entries carry a name, path and
                 * type.
                 */
                @SerializedName("tchAnswerUrls")
                private List<String> tchAnswerUrls;

                public Integer getQuestionShuffleSeq() {
                    return questionShuffleSeq;
                }

                public void setQuestionShuffleSeq(Integer questionShuffleSeq) {
                    this.questionShuffleSeq = questionShuffleSeq;
                }

                public List<String> getTchAnswerUrls() {
                    return tchAnswerUrls;
                }

                public void setTchAnswerUrls(List<String> tchAnswerUrls) {
                    this.tchAnswerUrls = tchAnswerUrls;
                }

                @SerializedName("questionSeq")
                private int questionSeq;
                /**
                 * Stays a raw string from the server; nothing here reads or converts it.
                 */
                @SerializedName("correctFlag")
                private String correctFlag;
                @SerializedName("content")
                private String content;
                @SerializedName("questionSectionSeq")
                private int questionSectionSeq;
                @SerializedName("questionType")
                private String questionType;
                @SerializedName("name")
                private String name;
                /**
                 * A primitive int, so a missing itemCount reads as 0 and looks the same as a
                 * question with no items.
                 */
                @SerializedName("itemCount")
                private int itemCount;
                /**
                 * score and stuScore are primitive doubles, so a question without a stuScore key
                 * reads 0.0, the same as a question where the student earned nothing.
                 */
                @SerializedName("score")
                private double score;
                @SerializedName("stuScore")
                private double stuScore;
                @SerializedName("answers")
                private List<String> answers;
                @SerializedName("answerItems")
                private List<String> answerItems;
                /**
                 * Gson fills these lists with boxed Doubles, and a JSON null element stays null
                 * inside the list, so check each element before unboxing it in arithmetic.
                 */
                @SerializedName("itemScores")
                private List<Double> itemScores;
                @SerializedName("stuAnswers")
                private List<String> stuAnswers;
                @SerializedName("stuItemScores")
                private List<Double> stuItemScores;
                @SerializedName("stuAnswerUrls")
                private List<String> stuAnswerUrls;
                /**
                 * The Java name differs from the JSON key: this question's commentResources array
                 * lands here and is read through getAnswerResources().
                 */
                @SerializedName("commentResources")
                private List<HomeworkInfoDTO.AnswersCommonDTO> answerResources;

                public String getCorrectFlag() {
                    return correctFlag;
                }

                public void setCorrectFlag(String correctFlag) {
                    this.correctFlag = correctFlag;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public List<String> getAnswerItems() {
                    return answerItems;
                }

                public void setAnswerItems(List<String> answerItems) {
                    this.answerItems = answerItems;
                }

                public List<HomeworkInfoDTO.AnswersCommonDTO> getAnswerResources() {
                    return answerResources;
                }

                public void setAnswerResources(List<HomeworkInfoDTO.AnswersCommonDTO> answerResources) {
                    this.answerResources = answerResources;
                }

                /**
                 * Parses one question object, for example a single element of a section's
                 * questions array.
                 */
                public static QuestionsDTO objectFromData(String str) {
                    return new Gson().fromJson(str, QuestionsDTO.class);
                }

                public int getQuestionSeq() {
                    return questionSeq;
                }

                public void setQuestionSeq(int questionSeq) {
                    this.questionSeq = questionSeq;
                }

                public int getQuestionSectionSeq() {
                    return questionSectionSeq;
                }

                public void setQuestionSectionSeq(int questionSectionSeq) {
                    this.questionSectionSeq = questionSectionSeq;
                }

                public String getQuestionType() {
                    return questionType;
                }

                public void setQuestionType(String questionType) {
                    this.questionType = questionType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<String> getAnswers() {
                    return answers;
                }

                public void setAnswers(List<String> answers) {
                    this.answers = answers;
                }

                public int getItemCount() {
                    return itemCount;
                }

                public void setItemCount(int itemCount) {
                    this.itemCount = itemCount;
                }

                public double getScore() {
                    return score;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public List<Double> getItemScores() {
                    return itemScores;
                }

                public void setItemScores(List<Double> itemScores) {
                    this.itemScores = itemScores;
                }

                public List<String> getStuAnswers() {
                    return stuAnswers;
                }

                public void setStuAnswers(List<String> stuAnswers) {
                    this.stuAnswers = stuAnswers;
                }

                public double getStuScore() {
                    return stuScore;
                }

                public void setStuScore(double stuScore) {
                    this.stuScore = stuScore;
                }

                public List<Double> getStuItemScores() {
                    return stuItemScores;
                }

                public void setStuItemScores(List<Double> stuItemScores) {
                    this.stuItemScores = stuItemScores;
                }

                public List<String> getStuAnswerUrls() {
                    return stuAnswerUrls;
                }

                public void setStuAnswerUrls(List<String> stuAnswerUrls) {
                    this.stuAnswerUrls = stuAnswerUrls;
                }
            }
        }
    }
}
