/*
 * Holds one community as Jackson reads or writes it: its numeric id, its name and the nested
 * evaluation definition that sets how ratings work there. Unknown JSON keys are skipped, so extra
 * fields in a payload do not make parsing fail.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommunityEntity{

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("evaluationDefinition")
    private EvaluationDefinitionEntity evaluationDefinition;

    /**
     * Starts from id 0, an empty name and an empty definition, so the getters return non-null
     * objects when a payload omits those keys.
     */
    public CommunityEntity(){
        id = 0;
        name = "";
        evaluationDefinition = new EvaluationDefinitionEntity();

    }

    public CommunityEntity(long id, String name, EvaluationDefinitionEntity evaluationDefinition) {
        this.id = id;
        this.name = name;
        this.evaluationDefinition = evaluationDefinition;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EvaluationDefinitionEntity getEvaluationDefinition() {
        return evaluationDefinition;
    }

    public void setEvaluationDefinition(EvaluationDefinitionEntity evaluationDefinition) {
        this.evaluationDefinition = evaluationDefinition;
    }
}
